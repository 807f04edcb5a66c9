// Stand-in for the PhotoSelector library's PhotoModel: a chosen photo by its file path.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
	private String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
}
