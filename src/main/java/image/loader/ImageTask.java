/*
 * A Thread subclass that carries one URL, readable through getUrl or the public field.
 */
package image.loader;

public class ImageTask extends Thread {
	public String url;

	public ImageTask(String url) {
		super();
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public void run() {
	}

	public String getUrl() {
		return url;
	}
}
