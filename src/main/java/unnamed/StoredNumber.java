/*
 * id is fixed at construction, which only this package can call, while value can be changed
 * through setValue.
 */
package unnamed;

/** One value kept by NumberStore (the encrypted mobile number of the last common pay). */
public class StoredNumber {
	final int id;
	private String value;

	StoredNumber(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
