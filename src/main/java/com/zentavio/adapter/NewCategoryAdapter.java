/*
 * Renders one row per second-level category of the current first-level category, for a list on a
 * category screen. Each row shows that entry's optional top and bottom ad images, its name and
 * icon, and a nested MyListView backed by NewCategoryAdapter2 with the entry's third-level items.
 * The last row can also show the first-level category's own bottom ad. Every click goes to
 * AcategoriesFragment.categorySkip with sourceType and an index built from baseIndex plus the row
 * position, so these two values must match the caller's numbering.
 */
package com.zentavio.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zentavio.R;
import com.zentavio.activity.BaseActivity;
import com.zentavio.bean.CategoryAdvert;
import com.zentavio.bean.CategoryFirstLevel;
import com.zentavio.fragment.AcategoriesFragment;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.ImageUtils;
import com.zentavio.tools.ScreenScaleUtil;
import com.zentavio.view.MyListView;

public class NewCategoryAdapter extends BaseAdapter {
    private BaseActivity activity;
    private Fragment fragment;
    private CategoryFirstLevel firstLevel;

    /**
     * Passed unchanged to categorySkip and to each nested NewCategoryAdapter2.
     */
    private int sourceType = 0;
    /**
     * Index offset for this adapter's rows. Row p reports baseIndex + p, so with baseIndex 3 the
     * rows report 3, 4, 5 and so on.
     */
    private int baseIndex = 0;


    /**
     * The fragment must already be attached to a BaseActivity. The activity is read and cast once
     * here, and that cast fails for any other host.
     */
    public NewCategoryAdapter(Fragment fragment, CategoryFirstLevel firstLevel
            , int sourceType, int baseIndex) {
        super();
        this.fragment = fragment;
        this.activity = (BaseActivity) fragment.getActivity();

        this.firstLevel = firstLevel;

        this.sourceType = sourceType;
        this.baseIndex = baseIndex;
    }

    /**
     * The setters only swap fields. Rows already bound keep their old click targets and nested
     * adapters until getView runs again for them.
     */
    public void setFirstLevel(CategoryFirstLevel firstLevel) {
        this.firstLevel = firstLevel;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    /**
     * firstLevel and its second-level list must be non-null before the list asks for the count. An
     * empty list gives no rows.
     */
    @Override
    public int getCount() {
        return firstLevel.getSecondLevel().size();
    }

    /**
     * No item objects are exposed. Callers that need row data must read firstLevel directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across calls and overwritten on each getView. It only refers to the row currently
     * being bound.
     */
    private CategoryViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and sized once. After that the holder stored in the tag is reused,
        // so every bind below must set each view's visibility and content again.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = View.inflate(activity, R.layout.new_category_item, null);

            holder.topAdImage = (ImageView) convertView.findViewById(R.id.iv_ad_top);
            holder.listView = (MyListView) convertView.findViewById(R.id.my_listView);
            holder.bottomAdImage = (ImageView) convertView.findViewById(R.id.iv_ad_bottom);
            holder.parentBottomAdImage = (ImageView) convertView.findViewById(R.id.iv_parent_ad_bottom);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.ll_all);

            // Each ad dimension goes through ScreenScaleUtil.scaleHeight720. As a result all three
            // ad images share the same scaled width, height and side margins.
            int adWidth = ScreenScaleUtil.scaleHeight720(520);
            int adHeight = ScreenScaleUtil.scaleHeight720(170);
            int adMarginLR = ScreenScaleUtil.scaleHeight720(10);
            int adMarginT = ScreenScaleUtil.scaleHeight720(16);
            int adMarginB = ScreenScaleUtil.scaleHeight720(18);

            LinearLayout.LayoutParams adParams = null;

            // The top ad gets only a bottom margin and the two bottom ads only a top margin, so
            // the gap always falls between the ad and the row content.
            adParams = new LinearLayout.LayoutParams(adWidth, adHeight);
            adParams.leftMargin = adMarginLR;
            adParams.rightMargin = adMarginLR;
            adParams.bottomMargin = adMarginB;
            holder.topAdImage.setLayoutParams(adParams);

            adParams = new LinearLayout.LayoutParams(adWidth, adHeight);
            adParams.leftMargin = adMarginLR;
            adParams.rightMargin = adMarginLR;
            adParams.topMargin = adMarginT;
            holder.bottomAdImage.setLayoutParams(adParams);

            adParams = new LinearLayout.LayoutParams(adWidth, adHeight);
            adParams.leftMargin = adMarginLR;
            adParams.rightMargin = adMarginLR;
            adParams.topMargin = adMarginT;
            holder.parentBottomAdImage.setLayoutParams(adParams);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // The advert belongs to this second-level entry. It can be null, and then both per-row ads
        // are hidden.
        final CategoryAdvert advert = firstLevel.getSecondLevel().get(position).getAdvert();
        // An empty image string hides the ad. The GONE branch matters because a recycled row could
        // otherwise still show another row's ad.
        if (advert != null && advert.getTop() != null && !"".equals(advert.getTop().getImage())) {
            holder.topAdImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageFragmentPlaceholder(fragment, advert.getTop().getImage(), true, holder.topAdImage,
                    R.drawable.brand_720_230, R.drawable.brand_720_230);
            holder.topAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads advert at click time from the captured final reference. position is
                    // also captured, so the index is fixed when the row is bound.
                    AcategoriesFragment.categorySkip(
                            advert.getTop().getSkipType(),
                            advert.getTop().getExtendCondition(),
                            activity, sourceType, baseIndex + position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.topAdImage.setVisibility(View.GONE);
        }
        // Same rules as the top ad, using the entry's bottom advert.
        if (advert != null && advert.getBottom() != null && !"".equals(advert.getBottom().getImage())) {
            holder.bottomAdImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageFragmentPlaceholder(fragment, advert.getBottom().getImage(), true, holder.bottomAdImage,
                    R.drawable.brand_720_230, R.drawable.brand_720_230);
            holder.bottomAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AcategoriesFragment.categorySkip(
                            advert.getBottom().getSkipType(),
                            advert.getBottom().getExtendCondition(),
                            activity, sourceType, baseIndex + position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.bottomAdImage.setVisibility(View.GONE);
        }

        // Only the last row (position == size - 1) shows the parent's bottom ad, so it appears
        // once, after all second-level rows.
        if (firstLevel.getAdvert() != null &&
                firstLevel.getAdvert().getBottom() != null &&
                !"".equals(firstLevel.getAdvert().getBottom().getImage()) &&
                position == firstLevel.getSecondLevel().size() - 1) {
            holder.parentBottomAdImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageFragmentPlaceholder(fragment,
                    firstLevel.getAdvert().getBottom().getImage(),
                    true, holder.parentBottomAdImage,
                    R.drawable.brand_720_230, R.drawable.brand_720_230);
            holder.parentBottomAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The parent ad reports baseIndex + size, which is one past the last row's
                    // index. With baseIndex 3 and four rows, the rows report 3 to 6 and this ad
                    // reports 7.
                    AcategoriesFragment.categorySkip(
                            firstLevel.getAdvert().getBottom().getSkipType(),
                            firstLevel.getAdvert().getBottom().getExtendCondition(),
                            activity, sourceType, baseIndex + firstLevel.getSecondLevel().size());
                    //测试
                    DebugLog.logLongErrorAlt(baseIndex + "    " + firstLevel.getSecondLevel().size());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.parentBottomAdImage.setVisibility(View.GONE);
        }

        holder.nameText.setText(firstLevel.getSecondLevel().get(position).getName());
        // Only an exact empty string hides the icon. Any other value goes to the image loader.
        if ("".equals(firstLevel.getSecondLevel().get(position).getImage())) {
            holder.iconImage.setVisibility(View.GONE);
        } else {
            holder.iconImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageFragment(fragment, firstLevel.getSecondLevel().get(position).getImage(), holder.iconImage);
        }
        // A new nested adapter is created on every bind. The rows underneath inherit this row's
        // index, baseIndex + position, as their own base.
        holder.listView.setAdapter(new NewCategoryAdapter2(fragment, firstLevel.getSecondLevel().get(position).getThirdLevel(), sourceType, baseIndex + position));

        // Extra bottom spacing goes only under the last row. Other rows reset it to 0 because a
        // recycled last-row view would keep the larger margin.
        if (position == firstLevel.getSecondLevel().size() - 1) {
            ((LinearLayout.LayoutParams) holder.allLayout.getLayoutParams()).bottomMargin = ScreenScaleUtil.scaleHeight720(14);
        } else {
            ((LinearLayout.LayoutParams) holder.allLayout.getLayoutParams()).bottomMargin = 0;
        }

        return convertView;
    }

    class CategoryViewHolder {
        ImageView topAdImage;
        MyListView listView;
        ImageView bottomAdImage;
        ImageView parentBottomAdImage;
        TextView nameText;
        ImageView iconImage;
        LinearLayout allLayout;
    }
}
