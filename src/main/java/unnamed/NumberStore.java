/*
 * Keeps each StoredNumber in a private preferences file under the key "number" plus its id. load
 * returns an entry with an empty value when none was saved, and save writes synchronously through
 * commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Numbered values the plug-in keeps between launches, in its preferences. */
public class NumberStore {
	private final SharedPreferences prefs;

	public NumberStore(Context context) {
		prefs = context.getSharedPreferences("upomp_lthj_numbers", Context.MODE_PRIVATE);
	}

	public StoredNumber load(int id) {
		return new StoredNumber(id, prefs.getString("number" + id, ""));
	}

	public void save(StoredNumber number) {
		prefs.edit().putString("number" + number.id, number.getValue()).commit();
	}
}
