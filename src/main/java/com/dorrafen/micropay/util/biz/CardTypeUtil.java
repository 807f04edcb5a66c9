/*
 * Decides from the card type strings whether the card needs a valid date and CVN2; a null card
 * never needs them.
 */
package com.dorrafen.micropay.util.biz;

import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;

/**
 * Credit cards are paid with their valid date and CVN2; debit cards without.
 */
public class CardTypeUtil {
	public static boolean isNeedValidDate(CardBinInfo card) {
		return card != null && "CREDIT_CARD".equals(card.cardType);
	}

	public static boolean isNeedValidDate(CardBindInfo card) {
		// Bound cards carry the type in two fields; either "CREDIT_CARD" in cardType or "CREDIT"
		// in bankCardType is enough.
		return card != null && ("CREDIT_CARD".equals(card.cardType) || "CREDIT".equals(card.bankCardType));
	}
}
