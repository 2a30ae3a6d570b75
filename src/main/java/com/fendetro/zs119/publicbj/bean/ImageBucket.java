/*
 * Groups ImageItem entries under a bucket name; count is a separate field, not derived from
 * imageList.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.List;

public class ImageBucket
{
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
