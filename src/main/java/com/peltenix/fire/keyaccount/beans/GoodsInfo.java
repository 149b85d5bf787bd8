/*
 * Holds one product's display data (head picture, play link, titles, thumbnail, picture list) plus
 * an isSelected flag, and bases equality on productId alone. Two GoodsInfo objects with the same
 * productId are equal and hash alike even if every other field differs. So a HashSet, or a List's
 * contains and remove, treats them as one item. isSelected is not part of equality, so toggling it
 * never changes set membership.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpVO;

import java.util.List;
import java.util.Objects;

public class GoodsInfo implements IHttpVO {
	private String headPic;
	private String playUrl;
	private String preTitle;
	private long productId;
	private List<ProductPicDto> productPicDtoList;
	private String thumbnail;
	private String title;
	private boolean isSelected;


	public String getHeadPic() {
		return headPic;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getPreTitle() {
		return preTitle;
	}

	public long getProductId() {
		return productId;
	}

	public List<ProductPicDto> getProductPicDtoList() {
		return productPicDtoList;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setPreTitle(String preTitle) {
		this.preTitle = preTitle;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setProductPicDtoList(List<ProductPicDto> productPicDtoList) {
		this.productPicDtoList = productPicDtoList;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses an exact class comparison rather than instanceof, so an instance of a subclass
		// never equals a GoodsInfo.
		if (o == null || GoodsInfo.class != o.getClass()) {
			return false;
		}
		GoodsInfo cartItemDtoList = (GoodsInfo) o;
		return productId == cartItemDtoList.productId;
	}

	@Override
	public int hashCode() {
		// Hashes only productId, to agree with equals. Changing productId while the object sits in
		// a HashSet or as a HashMap key leaves it in the wrong bucket.
		return Objects.hash(productId);
	}

	public static class ProductPicDto implements IHttpVO {
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}


}
