/*
 * Holds one page of product comments: page counts, score and comment totals kept as strings, plus
 * a list of comments, each carrying its own picture list. Both lists start empty, so they are
 * non-null until reassigned. The nested classes are inner, not static, so creating them needs an
 * enclosing instance, as in outer.new CommentBean().
 */
package com.zentavio.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentListBean
{
	public String totalpage;// 总页数
	public String response;
	public String totalscore;// 综合评分
	public String pagesize;// 每页条数
	public String currentpage;// 当前页面
	public String commentcount;// 评论的总个数
	public String commentShineCount;//晒单的条数
	public List<CommentBean> commentList = new ArrayList<CommentBean>();

	public class CommentBean
	{
		public String name;
		public String productsize;
		public String score;
		public String commenttime;
		public String comment;
		public String productcolor;
		public String answertime;
		public String answer;
		public ArrayList<CommentPic> picList = new ArrayList<CommentPic>();
	}

	public class CommentPic
	{
		public String middlePicUrl;
		public String smallPicUrl;
		public String nomarlPicUrl;
	}
}
