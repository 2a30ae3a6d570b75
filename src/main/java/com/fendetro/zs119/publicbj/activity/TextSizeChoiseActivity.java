/*
 * Lets the user pick one of three text sizes and stores the choice in spUtil as "big", "mid" or
 * "small". initData reads the stored value and shows the check image of the matching row; an empty
 * value shows the mid image. The row listener hides the old row's image through resetImage, shows
 * the new one and saves the choice. mTextSize mirrors which image is visible, so the two are
 * always changed together.
 */
package com.fendetro.zs119.publicbj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class TextSizeChoiseActivity extends ItotemBaseActivity{
	private TitleLayout textsize_title;
	private ImageView big_text_image;
	private ImageView mid_text_image;
	private ImageView little_text_image;
	
	
	private RelativeLayout up_layout;
	private RelativeLayout mid_layout;
	private RelativeLayout down_layout;
	
	private enum TextSize{
		
		BIG,MID,SMALL
	}
	private String textSize = "";
	/**
	 * Starts as MID, so the empty-preference case in initData agrees with the visible mid image.
	 */
	private TextSize mTextSize = TextSize.MID;
	/**
	 * Stored preference values; initData compares them with equals, so case must match.
	 */
	public static final String BIG = "big";
	public static final String MID = "mid";
	public static final String SMALL = "small";

	@Override
	protected void initView() {
		setContentView(R.layout.textsize_choise);
		big_text_image = (ImageView) findViewById(R.id.big_text_image);
		mid_text_image = (ImageView) findViewById(R.id.mid_text_image);
		little_text_image = (ImageView) findViewById(R.id.little_text_image);
		
		up_layout = (RelativeLayout) findViewById(R.id.up_layout);
		mid_layout = (RelativeLayout) findViewById(R.id.mid_layout);
		down_layout = (RelativeLayout) findViewById(R.id.down_layout);
		
		textsize_title = (TitleLayout) findViewById(R.id.textsize_title);
	}

	@Override
	protected void initData() {
		textsize_title.setTitleName("字体大小");
		textsize_title.setLeft1Show(true);
		textsize_title.setLeft1(R.drawable.back_selector);
		
		textSize = spUtil.getTextSize();
		
		if(TextUtils.isEmpty(textSize)){
			mid_text_image.setVisibility(View.VISIBLE);
		}else if(BIG.equals(textSize)){
			big_text_image.setVisibility(View.VISIBLE);
			mTextSize = TextSize.BIG;
		}else if(MID.equals(textSize)){
			mid_text_image.setVisibility(View.VISIBLE);
			mTextSize = TextSize.MID;
		}else if(SMALL.equals(textSize)){
			little_text_image.setVisibility(View.VISIBLE);
			mTextSize = TextSize.SMALL;
		}
	}

	@Override
	protected void setListener() {
		up_layout.setOnClickListener(listener);
		mid_layout.setOnClickListener(listener);
		down_layout.setOnClickListener(listener);
		textsize_title.setLeft1Listener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextSizeChoiseActivity.this.finish();
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		
	}

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.up_layout:
				// Tapping the row that is already selected does nothing, so the preference is
				// written only on an actual change; the same holds for the other two rows.
				if(mTextSize != TextSize.BIG){
					resetImage(mTextSize);
					mTextSize = TextSize.BIG;
					big_text_image.setVisibility(View.VISIBLE);
					spUtil.setTextSize(BIG);
				}
				break;
			case R.id.mid_layout:
				if(mTextSize != TextSize.MID){
					resetImage(mTextSize);
					mTextSize = TextSize.MID;
					mid_text_image.setVisibility(View.VISIBLE);
					spUtil.setTextSize(MID);
				}
				break;
			case R.id.down_layout:
				if(mTextSize != TextSize.SMALL){
					resetImage(mTextSize);
					mTextSize = TextSize.SMALL;
					little_text_image.setVisibility(View.VISIBLE);
					spUtil.setTextSize(SMALL);
				}
				break;
			}

		}
	};
	
	/**
	 * Hides the check image for the given size. It is called with the old selection before
	 * mTextSize is overwritten.
	 */
	private void resetImage(TextSize textSize) {
		switch (textSize) {
		case BIG:
			big_text_image
					.setVisibility(View.GONE);
			break;
		case MID:
			mid_text_image.setVisibility(View.GONE);
			break;
		case SMALL:
			little_text_image
					.setVisibility(View.GONE);
			break;
		}

	}
	
}
