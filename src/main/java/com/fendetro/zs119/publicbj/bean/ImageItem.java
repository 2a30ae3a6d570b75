/*
 * Serializable record for one image: its id, its thumbnail and full paths, and a selection flag
 * that starts false.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class ImageItem implements Serializable
{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected=false;

}
