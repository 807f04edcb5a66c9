/*
 * Holds the URL that ImageCache turns into memory and file keys.
 */
package image.loader;

public class ImageRequest {
	private String url;
	
	public ImageRequest(String url) {
		this.url=url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url){
		this.url=url;
	}

}
