/*
 * Screen for editing the user's profile: name, sex and head portrait. The starting values come
 * from intent extras and stored preferences. The name is edited in a child activity, and the sex
 * comes from a dialog; both only change text views, and commitDataToNet reads those views back and
 * posts them. The head portrait runs as a chain of activity results: album pick (code 1) or camera
 * (code 2), then crop (code 3), then save to a fixed JPEG file and upload it separately. The
 * camera output, crop input and saved upload all share the one file xiaoren.jpg under
 * Constant.LEGALD_AILY_SD.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.HeaderDialog;
import com.fendetro.zs119.publicbj.view.SexDialog;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoUpdate extends ItotemBaseActivity {

    /**
     * Dialog offering album, camera and cancel for the portrait. It is created in initData and its
     * buttons are wired in setListener.
     */
    private HeaderDialog headerDialog;
    @Bind(R.id.title_layout)TitleLayout title_layout;

    @Bind(R.id.tv_confirm)TextView tv_confirm; //确认保存
    @Bind(R.id.iv_head_portrait)ImageView iv_head_portrait;
    @Bind(R.id.tv_portrait_update)RelativeLayout tv_portrait_update; //修改头像

    @Bind(R.id.tv_sex)TextView tv_sex;
    @Bind(R.id.tv_phone)TextView tv_phone;
    @Bind(R.id.tv_name)TextView tv_name;
    @Bind(R.id.tv_company_name)TextView tv_company_name;

    @Bind(R.id.rl_update_sex)RelativeLayout rl_update_sex;  //设置性别
    @Bind(R.id.rl_name_update)RelativeLayout rl_name_update; //修改姓名

    private SexDialog sexDialog;
    /**
     * Request code for the name editor. Its value of 4 keeps it apart from the literal codes 1, 2
     * and 3 used by the image chain in onActivityResult.
     */
    private static final int UPDATE_NAME=0X04;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_info_update);
        // Must run after setContentView, because the binder looks the views up in the layout set
        // on the line above.
        ButterKnife.bind(this);
        title_layout.setTitleName("个人信息");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Both dialogs are created here, and setListener registers listeners on them. initData
        // therefore has to run before setListener, or those calls hit null fields.
        headerDialog=new HeaderDialog(mContext);
        // The stored sex is passed in so the dialog can start from the saved choice.
        sexDialog=new SexDialog(mContext,spUtil.getGameUser_SEX());

        String name = getIntent().getStringExtra("name");
        String jobName = getIntent().getStringExtra("jobName");
        String portrait = getIntent().getStringExtra("portrait");
        // A stored value of "1" shows 男; any other string, including "2", shows 女.
        tv_sex.setText(spUtil.getGameUser_SEX().equals("1")?"男":"女");
        tv_phone.setText(spUtil.getGameUserPhone());
        tv_name.setText(name);
        tv_company_name.setText(jobName);
        // The portrait extra is an image address for imageLoader; when it is empty, the default
        // image from the layout stays.
        if (!TextUtils.isEmpty(portrait)) {
            imageLoader.displayImage(portrait,iv_head_portrait);
        }
    }



    @Override
    protected void setListener() {
        super.setListener();
        //修改姓名
        rl_name_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ActivityUserNameUpdate.class);
                // The edited name comes back through onActivityResult under UPDATE_NAME as the
                // "name" extra.
                startActivityForResult(intent,UPDATE_NAME);
            }
        });

        //修改性别
        rl_update_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sexDialog.isShowing()){
                    sexDialog.show();
                }
            }
        });

        sexDialog.setOnCompleteListener(new SexDialog.OnCompleteListener() {
            @Override
            public void complete(int sexChecked) {
                // The choice only updates tv_sex, and commitDataToNet later derives the sex code
                // from that text. Case 0 leaves the current text unchanged.
                switch (sexChecked){
                    case 0:
                        break;
                    case 1:
                        tv_sex.setText("男");
                        break;
                    case 2:
                        tv_sex.setText("女");
                        break;
                }
            }
        });

        //提交信息
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDataToNet();
            }
        });

        //设置头像
        tv_portrait_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!headerDialog.isShowing()) {
                    headerDialog.show();
                }
            }
        });

        headerDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
            }
        });

        //选择相册操作
        headerDialog.setAlbumListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
                // Picks an image from external media; the chosen content URI returns as
                // data.getData() under request code 1.
                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, 1);
            }
        });

        //拍照操作
        headerDialog.setTakephotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerDialog.dismiss();
                takePhoto();
            }
        });

    }


    /**
     * 提交用户信息
     */
    public void commitDataToNet(){
        // Every value is read from the views at submit time, so name and sex edits made on this
        // screen are what get sent.
        Map<String,String> params=new HashMap<>();
        params.put("userId",spUtil.getGameUser_USERID());
        params.put("name",tv_name.getText().toString());
        // Maps the displayed text back to the stored code: 男 gives "1", and anything else gives
        // "2". For example, tv_sex showing 女 sends sex=2.
        params.put("sex",tv_sex.getText().toString().equals("男")?"1":"2");

        // Logs the request as a query string for debugging only; the actual request is a form POST
        // of the params map.
        LogUtil.e(TAG,"进行修改信息："+UrlUtil.commitPersonInfoToNet()+"&userId="+spUtil.getGameUser_USERID()
                +"&name="+tv_name.getText().toString()
                +"&sex="+(tv_sex.getText().toString().equals("男")?"1":"2"));
        OkHttpUtils.post()
                .url(UrlUtil.commitPersonInfoToNet())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The shared dialogUtil progress dialog is shown before sending. onAfter
                        // dismisses it once the request ends, whether it succeeded or failed.
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG,"获取提交后的数据："+response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            int result=jsonObject.optInt("result");
                            // optInt yields 0 when "result" is missing or not numeric, so only an
                            // explicit 1 counts as success. Any other value leaves the screen open
                            // without a message.
                            if (result==1){
                                String msg=jsonObject.optString("msg");
                                ToastAlone.show(msg);
                                // RESULT_OK tells the caller that the profile changed, before this
                                // screen closes.
                                setResult(RESULT_OK);
                                dialogUtil.dismissProgressDialog();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        try {
            // The fixed path is shared with the camera output below, with the read-back under
            // request code 2 and with saveCompressPic. Each new photo overwrites the last.
            File temp=new File(Constant.LEGALD_AILY_SD+"/xiaoren.jpg");
            temp.deleteOnExit();
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to the file. This is why the code
            // 2 result reads the file instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Constant.LEGALD_AILY_SD,
                            "xiaoren.jpg")));//利用此方法会直接自定义图片名称
            startActivityForResult(intent, 2);
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while building or starting the camera intent is shown as a dialog
            // saying camera permission is missing. Its button only closes the dialog.
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("无相机使用权限，若希望继续此功能请到设置中开启相机权限。")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled or failed results skip every case, so the image
        // chain stops there.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // The album pick returns a content URI, which goes straight into cropping.
                    startPhotoZoom(data.getData());
                    break;
                case 2:
                    // The camera result carries no image itself; the photo is read from the file
                    // named in takePhoto's EXTRA_OUTPUT.
                    File temp=new File(Constant.LEGALD_AILY_SD+"/xiaoren.jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case 3:
                    // The crop result (code 3) carries the bitmap in its extras, because
                    // startPhotoZoom asks for return-data.
                    setPicToView(data);
                    break;
                case UPDATE_NAME:
                    // The name screen may finish without data, so the current name is kept when
                    // data is null.
                    if (data!=null){
                        LogUtil.e(TAG,"data====="+data.toString());
                        String name= data.getStringExtra("name");
                        LogUtil.e(TAG,"name====="+name);
                        tv_name.setText(name);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity, through its action string, to crop the image at the URI. The
        // result comes back under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 give a square selection, and outputX/outputY scale it to 150 by
        // 150 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data makes the crop put the bitmap into the result's "data" extra, which
        // setPicToView reads.
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void setPicToView(Intent picdata) {
        // With no extras, nothing is shown or uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The cropped bitmap is saved first, so the upload sends a file.
            File imageFile =saveCompressPic(photo);
            // The preview is updated before the upload, whether or not the save succeeded.
            iv_head_portrait.setImageBitmap(photo);
            if (imageFile != null) {
                uploadHeader(imageFile);
            } else {
                ToastAlone.show("头像上传失败");
            }
        }
    }


    /**
     * 保存文件
     */
    private File saveCompressPic(Bitmap bitmap){
        if (bitmap!=null){
            // Writes over the same xiaoren.jpg used by the camera step, so only one portrait file
            // exists at a time.
            File file=new File(Constant.LEGALD_AILY_SD+"/"
                    +"xiaoren"+ ".jpg");
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // try-with-resources closes the stream on every path, including the early return of
            // the file.
            try (FileOutputStream out=new FileOutputStream(file)) {
                // JPEG at quality 80. The file is returned only when compress reports success; a
                // false result falls through to null.
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)){
                    out.flush();
                    return file;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for a null bitmap, a failed compress or a stream error, and setPicToView then
        // shows the upload-failed toast.
        return null;

    }


    /**
     * 上传用户头像
     */
    private void uploadHeader(File file){
        LogUtil.e(TAG,"执行上传");
        // Uses its own progress dialog instead of dialogUtil, so the text can be set to the upload
        // message.
        final ProgressDialogUtil dialog=new ProgressDialogUtil(mContext);
        Map<String,String> params=new HashMap<>();
        // The uid comes from spUtil.getUserId(), while commitDataToNet sends userId from
        // getGameUser_USERID().
        params.put("uid", spUtil.getUserId());
        OkHttpUtils.post()
                .url(UrlUtil.uploadHeader())
                .params(params)
                .addFile("avatar", "xiaoren.jpg", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        dialog.showProgressDialog();
                        dialog.setDialogText("上传中...");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG,"头像上传失败:"+e.getMessage());
                        ToastAlone.show("头像上传失败");
                    }


                    @Override
                    public void onResponse(String response) {
                        // An empty response gives no toast at all; the progress dialog still
                        // closes in onAfter.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jObject = new JSONObject(response);
                                String result = jObject.optString("result");
                                String msg = jObject.optString("msg");
                                // Here result is compared as the string "1", so numeric 1 in the
                                // JSON also matches through optString. On failure the server's msg
                                // is shown.
                                if ("1".equals(result)) {
                                    ToastAlone.show("头像上传成功");
                                } else {
                                    ToastAlone.show(msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after the response or the error, so the upload dialog closes in
                        // both cases.
                        dialog.dismissProgressDialog();
                    }
                });
    }

}
