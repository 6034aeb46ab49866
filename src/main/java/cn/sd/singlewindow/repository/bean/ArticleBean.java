/*
 * A mutable bean for one article page. Fields are written only through the setters and read back
 * unchanged. Nothing here checks that pageNum stays within pages or that the list length matches
 * pageSize.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.Date;
import java.util.List;

/**
 * One page of articles (banners, notices or news) with its paging.
 */
public class ArticleBean {
	int pageNum;
	int pageSize;
	/**
	 * Nothing in this class ties pages to pageNum, so any stop condition for paging belongs to the
	 * caller.
	 */
	int pages;
	/**
	 * Stays null until setList is called. getList returns this same list object, not a copy.
	 */
	List<ListBean> list;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * articleContent is the article's page URL, articleLabel its image URL.
	 */
	public static class ListBean {
		String articleTitle;
		String articleContent;
		String articleLabel;
		/**
		 * A java.util.Date rather than text, so whatever fills the bean must turn the server's
		 * value into a Date.
		 */
		Date createDate;

		public String getArticleTitle() {
			return articleTitle;
		}

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		public String getArticleContent() {
			return articleContent;
		}

		public void setArticleContent(String articleContent) {
			this.articleContent = articleContent;
		}

		public String getArticleLabel() {
			return articleLabel;
		}

		public void setArticleLabel(String articleLabel) {
			this.articleLabel = articleLabel;
		}

		public Date getCreateDate() {
			return createDate;
		}

		public void setCreateDate(Date createDate) {
			this.createDate = createDate;
		}
	}
}
