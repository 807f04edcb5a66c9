/*
 * Deserializes a message list response with Gson, then flattens its two message groups into
 * showList as a sequence of typed rows. Each non-empty group adds one row with no message,
 * followed by one row per message.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.MessageListBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.List;

import org.json.JSONException;

public class MessageListParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String content) throws JSONException, AppException {
        // For empty input, fromJson returns null, and that null is returned as is.
        MessageListBean messageListBean = new Gson().fromJson(content, MessageListBean.class);
        if (messageListBean != null) {
            List<MessageListBean.Msg> systemMessage = messageListBean.systemMessage;
            if (systemMessage != null && systemMessage.size() > 0) {
                // Type 0 marks the start of the systemMessage group and type 1 is one of its
                // messages. For example, two system messages yield rows of types 0, 1, 1.
                messageListBean.showList.add(new MessageListBean.DataBean(0, null));
                for (int i = 0; i < systemMessage.size(); i++) {
                    messageListBean.showList.add(new MessageListBean.DataBean(1, systemMessage.get(i)));
                }
            }
            List<MessageListBean.Msg> labourMessage = messageListBean.labourMessage;
            if (labourMessage != null && labourMessage.size() > 0) {
                // Types 2 and 3 do the same for labourMessage, so its rows always follow every
                // systemMessage row.
                messageListBean.showList.add(new MessageListBean.DataBean(2, null));
                for (int i = 0; i < labourMessage.size(); i++) {
                    messageListBean.showList.add(new MessageListBean.DataBean(3, labourMessage.get(i)));
                }
            }

        }
        return messageListBean;
    }

}
