/*
 * Lists question-and-answer entries, each QuestionBean showing its asker's name, question time,
 * question and answer in four TextViews. Rows are inflated from faq_item_layout once and reused
 * through a ViewHolder stored as the view tag. Every bind rewrites all four texts, so a recycled
 * row shows nothing from its earlier entry.
 */
package com.zentavio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.QuestionListBean;

import java.util.List;

public class FaqAdapter extends BaseAdapter {

	private List<QuestionListBean.QuestionBean> faqBeans = null;
	private BaseActivity baseActivity = null;
	
	public FaqAdapter(BaseActivity baseActivity,List<QuestionListBean.QuestionBean> faqBeans){
		this.baseActivity = baseActivity;
		this.faqBeans = faqBeans;
	}
	@Override
	public int getCount() {
		// The list must be non-null; size() is called on it directly.
		return faqBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return faqBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView==null){
			// Inflated without a parent and not attached; the ListView adds the returned view
			// itself.
			convertView = (LinearLayout)baseActivity.getLayoutInflater().inflate(R.layout.faq_item_layout, null, false);
			holder = new ViewHolder();
			holder.faqUser = (TextView)convertView.findViewById(R.id.faq_questioner);
			holder.faqTime = (TextView)convertView.findViewById(R.id.faq_time);
			holder.faqQuestion = (TextView)convertView.findViewById(R.id.faq_question);
			holder.faqAnswer = (TextView)convertView.findViewById(R.id.faq_answer);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		QuestionListBean.QuestionBean bean = faqBeans.get(position);
		holder.faqUser.setText(bean.name); 
		holder.faqTime.setText(bean.questiontime);
		holder.faqQuestion.setText(bean.question);
		holder.faqAnswer.setText(bean.answer);
		
		return convertView;
	}
	
	class ViewHolder{
		TextView faqUser = null;
		TextView faqTime = null;
		TextView faqQuestion = null;
		TextView faqAnswer = null;
	}

}
