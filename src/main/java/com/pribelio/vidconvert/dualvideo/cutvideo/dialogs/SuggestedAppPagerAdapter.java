/*
 * Supplies one ViewPager page per SuggestedApp in the list it is given. instantiateItem inflates a
 * page, fills its text, starts image loads for the icon and promotion picture, attaches a click
 * listener and adds the view to the container. The view itself is returned as the page key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.pribelio.vidconvert.dualvideo.cutvideo.R;

import java.util.List;

public class SuggestedAppPagerAdapter extends PagerAdapter {

    Activity activity;
    /**
     * The same list instance the caller passed in; getCount reads its size, so an empty list
     * yields no pages.
     */
    List<SuggestedApp> apps;

    public SuggestedAppPagerAdapter(Activity activity, List<SuggestedApp> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView imgView_icon,ivPromotionPicture;
        TextView txtView_app_name,txtView_description,txtRating,txtInstalls;

        Button btInstall;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_suggested_app,
                container, false);
        imgView_icon = itemView.findViewById(R.id.iv_icon);
        ivPromotionPicture = itemView.findViewById(R.id.ivPromotionPicture);
        txtView_app_name = itemView.findViewById(R.id.tvAppName);
        txtView_description = itemView.findViewById(R.id.tvDescription);
        txtRating = itemView.findViewById(R.id.txtRating);
        txtInstalls = itemView.findViewById(R.id.txtInstalls);
        btInstall = itemView.findViewById(R.id.btInstall);
        itemView.setClickable(true);
        txtRating.setText(apps.get(position).rating);
        txtInstalls.setText(apps.get(position).installs);
        txtView_app_name.setText(apps.get(position).title);
        txtView_description.setText(apps.get(position).description);
        // Glide loads both images asynchronously into their views, tied to the activity's
        // lifecycle.
        Glide.with(activity).load(apps.get(position).iconUrl).into(imgView_icon);
        Glide.with(activity).load(apps.get(position).pictureUrl).into(ivPromotionPicture);
        // One listener bound to this position serves the whole page, the name, the description and
        // the install button, so each of them opens the same store entry.
        SuggestedAppClickListener clickListener = new SuggestedAppClickListener(this,position);
        itemView.setOnClickListener(clickListener);
        txtView_app_name.setOnClickListener(clickListener);
        txtView_description.setOnClickListener(clickListener);
        btInstall.setOnClickListener(clickListener);
        // The page is attached here because the pager expects instantiateItem to add the view it
        // returns.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }
}
