/*
 * Base type pairing a byte array with a separate int length, both left for subclasses to fill.
 */
package unnamed;

abstract class Payload {

	public byte[] bytes;

	public int length;

}
