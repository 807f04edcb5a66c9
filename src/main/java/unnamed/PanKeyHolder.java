/*
 * A plain holder: setData overwrites, and getData returns null until the first setData.
 */
package unnamed;

/** Keeps one encrypted card value (an expiry month or year) until the form is sent. */
public class PanKeyHolder {
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
