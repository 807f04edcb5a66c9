/*
 * Holds one gallery image's path and name for serialization and logging.
 */
package com.zentavio.bean;

import java.io.Serializable;

public class GalleryImageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * picUrl到时候拼接成一个长图的路径
     */
    public String imagePath;
    /**
     * The name is kept separate from the path and is not combined with it here.
     */
    public String imageName;

    @Override
    public String toString() {
        return "GalleryImageBean [imagePath=" + imagePath + ", imageName="
                + imageName + "]";
    }

}
