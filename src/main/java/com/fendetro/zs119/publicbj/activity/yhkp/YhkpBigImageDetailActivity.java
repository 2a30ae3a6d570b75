package com.fendetro.zs119.publicbj.activity.yhkp;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.yhkp.view.BigDetailView;
import com.fendetro.zs119.publicbj.activity.yhkp.view.HackyViewPager;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;

/**隐患快拍---大图预览*/
public class YhkpBigImageDetailActivity extends ItotemBaseActivity{

	private ViewPagerAdapter pagerAdapter;
	private DisplayImageOptions options;
	private TitleLayout bigdetail_title;
	private HackyViewPager detail_viewpager;
	private int mTempPosition;
	private boolean isAddType = false;
	private ArrayList<String> mYhkpList = null;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_bigdetail_layout);
		bigdetail_title = (TitleLayout)findViewById(R.id.bigdetail_title);
		detail_viewpager = (HackyViewPager)findViewById(R.id.detail_viewpager);  
		
	}

	@Override
	protected void initData() {
		// Defaults to true, so a caller that omits the flag gets the deletable view over the
		// shared FendetroApplication.mPiclist instead of pic_list.
		isAddType = getIntent().getBooleanExtra("isAddType", true);
		mYhkpList = new ArrayList<String>();	
		// Replaces the empty list made on the line above. It is null when the extra is missing and
		// is read only outside add mode.
		mYhkpList = getIntent().getStringArrayListExtra("pic_list");
		bigdetail_title.setLeft1Show(true);
		//显示图片的配置
		options = new DisplayImageOptions.Builder()
					.cacheOnDisc()
					.showImageForEmptyUri(R.drawable.big_pic_default)
					.showImageOnFail(R.drawable.big_pic_default)
					.showStubImage(R.drawable.big_pic_default).build();
		if(isAddType){
			bigdetail_title.setRight1Show(true);
			bigdetail_title.setRight1(R.drawable.delete_bigdetail);
		}
		bigdetail_title.setLeft1(R.drawable.selector_btn_back);
		pagerAdapter = new ViewPagerAdapter();
		detail_viewpager.setAdapter(pagerAdapter);  
		if(isAddType){
		  pagerAdapter.addData(FendetroApplication.mPiclist);
		}else{
		  pagerAdapter.addData(mYhkpList);	
		}
		mTempPosition = getIntent().getIntExtra("position",0);
		// Runs after addData so the pager has items to select. The position defaults to 0.
		detail_viewpager.setCurrentItem(mTempPosition,true);
		
		if(isAddType){
		   bigdetail_title.setTitleName((mTempPosition+1)+"/"+FendetroApplication.mPiclist.size());
		}else{
		   bigdetail_title.setTitleName((mTempPosition+1)+"/"+mYhkpList.size());	
		}
	}

	@Override
	protected void setListener() {
		bigdetail_title.setLeft1Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(isAddType){
		   bigdetail_title.setRight1ClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file at mTempPosition is deleted from disk first, then its path is removed
				// from the shared list. Any other code reading mPiclist therefore sees the removal
				// too.
				if(!FendetroApplication.mPiclist.isEmpty()){
			        LogUtil.w("cxm","mTempPosition="+mTempPosition+",size="+FendetroApplication.mPiclist);
			        //先删除文件
			        String path = FendetroApplication.mPiclist.get(mTempPosition);
			        File file_f = new File(path);
			        if(file_f.exists()){
			           file_f.delete();
			        }
			        //然后再移除列表
			        FendetroApplication.mPiclist.remove(mTempPosition);
			        if(FendetroApplication.mPiclist.isEmpty()){
		        	  bigdetail_title.setTitleName("0/0");
			        }else{
			          bigdetail_title.setTitleName((mTempPosition+1)+"/"+FendetroApplication.mPiclist.size());
			        }
			        // addData copies the changed list, and because getItemPosition returns
			        // POSITION_NONE, every page is rebuilt.
			        pagerAdapter.addData(FendetroApplication.mPiclist);
				 }else{
					bigdetail_title.setTitleName("0/0"); 
				 }
				}
			});
		}
		detail_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the index the delete button acts on in step with the page on screen.
				mTempPosition = position;
				if(isAddType){
			      bigdetail_title.setTitleName((mTempPosition+1)+"/"+FendetroApplication.mPiclist.size());
				}else{
				  bigdetail_title.setTitleName((mTempPosition+1)+"/"+mYhkpList.size());	
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	@Override
	public void onClick(View v) {}
	
	/**viewPager适配器*/
	public class ViewPagerAdapter extends PagerAdapter{
		/**
		 * A private copy, so changes to the source list appear only after addData is called again.
		 */
		private ArrayList<String> tPictures = new ArrayList<String>();
		public void addData(ArrayList<String> pics){
			tPictures.clear();
			tPictures.addAll(pics);
			notifyDataSetChanged();
		}
          
		@Override  
        public int getCount() {  
            return tPictures.size();  
        }  
  
        /**由于ViewPager 每次都会清除再重新 生成，所以这里返回此值*/  
        @Override  
        public int getItemPosition(Object object) {  
            // notifyDataSetChanged then destroys and recreates every page, so no stale view
            // remains after a deletion.
            return POSITION_NONE;  
        }  
  
        @Override  
        public Object instantiateItem(ViewGroup container, int position) {  
        	BigDetailView bView = new BigDetailView(mContext);
        	String file_url = tPictures.get(position);
        	if(isAddType){
        		file_url ="file://"+file_url;
        	}
        	bView.setBigData(file_url, imageLoader, options);
        	container.addView(bView);
            return bView;  
        }  
  
        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {  
        	container.removeView((View) object);  
        }

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}  

	}
}
