/*
 * Lets the user edit their game profile: name, avatar and declaration. initView calls requestData,
 * which loads the profile into gameUserBean. It then chains a second request for the declaration
 * list, which fills the spinner, while setData copies the profile into the fields. click_confirm
 * posts the edited values back and, on success, returns result code 2 and closes. A new avatar is
 * chosen through SelectPicActivity and onActivityResult, which keeps the scaled image in photo;
 * click_confirm only sends an avatar when photo is set.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.SpinnerAdapter;
import com.fendetro.zs119.publicbj.bean.Declaration;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.ImageUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.StringUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.my_message_edit)
public class MyMessageEditActivity extends ItotemBaseActivity {
    /**
     * This is the request code for SelectPicActivity. onActivityResult accepts an image only when
     * it comes back with this code.
     */
    private static int SELECT_PIC = 11;
    @ViewInject(R.id.title_layout)
    private TitleLayout title_layout;
    @ViewInject(R.id.et_username)
    private EditText et_username;
    @ViewInject(R.id.iv_avatar)
    private ImageView iv_avatar;
    @ViewInject(R.id.sp_manifesto)
    private Spinner sp_manifesto;
    @ViewInject(R.id.et_manifesto)
    private EditText et_manifesto;
    /**
     * One dialog instance is shared by both loading requests and the save request.
     */
    private ProgressDialogUtil dialogUtil;
    private ByteArrayOutputStream baos;
    private Bitmap photo;
    /**
     * Holds the raw image bytes the picker returns under the "bitmap" extra; onActivityResult
     * decodes them.
     */
    private byte[] bis;
    /**
     * Declarations are kept in server order. Spinner position i maps to index i here, which
     * click_confirm relies on to find the id to send.
     */
    private List<Declaration> declarationList;
    /**
     * Set by requestData. It stays null if that request fails or returns a result other than 1,
     * and click_confirm refuses to submit in that case.
     */
    private GameUserBean gameUserBean;

    @Override
    protected void initView() {
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        title_layout.setTitleName("我的信息");
        dialogUtil = new ProgressDialogUtil(this);
        requestData();
    }

    /**
     * Posts the stored user id to the game-user-info endpoint. A "result" of 1 means success, and
     * the "data" object is parsed into gameUserBean. Any other result shows the server's "msg".
     * The declaration list is only requested after a profile has loaded.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // Appending an empty string turns the id into the String the params map holds.
        params.put("userId", spUtil.getUserId() + "");
        OkHttpUtils
                .post()
                .url(UrlUtil.getGameUserInfo())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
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
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("result") == 1) {
                                String jsonData = jsonObject.getString("data");
                                Gson gson = new Gson();
                                gameUserBean = gson.fromJson(jsonData, GameUserBean.class);
                                // A null bean stops both the declaration request and setData,
                                // since setData dereferences the bean without a check.
                                if (gameUserBean != null) {
                                    OkHttpUtils
                                            .post()
                                            .url(UrlUtil.getDeclaration())
                                            .tag(this)
                                            .build()
                                            .execute(new StringCallback() {
                                                // The declaration request shows and hides the same
                                                // progress dialog as the outer request.
                                                @Override
                                                public void onBefore(Request request) {
                                                    super.onBefore(request);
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
                                                    LogUtil.e(TAG, e.getMessage());
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getInt("result") == 1) {
                                                            String jsonData = jsonObject.getString("data");
                                                            Gson gson = new Gson();
                                                            TypeToken<List<Declaration>> typeToken = new TypeToken<List<Declaration>>() {
                                                            };
                                                            declarationList = gson.fromJson(jsonData, typeToken.getType());
                                                            if (null != declarationList) {
                                                                // Builds the spinner labels and picks the entry
                                                                // equal to the user's current declaration. If none
                                                                // matches, the first entry stays selected; if
                                                                // several match, the last one wins. For labels A, B,
                                                                // C and a current declaration of B, pos ends as 1.
                                                                String[] strs = new String[declarationList.size()];
                                                                int pos = 0;
                                                                for (int i = 0; i < strs.length; i++) {
                                                                    strs[i] = declarationList.get(i).getDeclaration();
                                                                    if (gameUserBean != null
                                                                            && strs[i].equals(gameUserBean.getDeclaration())) {
                                                                        pos = i;
                                                                    }
                                                                }
                                                                SpinnerAdapter adapter = new SpinnerAdapter(MyMessageEditActivity.this,
                                                                        android.R.layout.simple_spinner_item, strs);
                                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                sp_manifesto.setAdapter(adapter);
                                                                // Selection is set only after the adapter is
                                                                // attached, because the position refers to the
                                                                // adapter's items.
                                                                sp_manifesto.setSelection(pos);
                                                            }
                                                        } else {
                                                            ToastAlone.show(jsonObject.getString("msg"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                    // setData runs right after the declaration request is sent,
                                    // without waiting for it. The name, avatar and declaration
                                    // text therefore appear independently of the spinner.
                                    setData();
                                }
                            } else {
                                ToastAlone.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastAlone.show(R.string.net_error);
                        }
                        // The dialog is dismissed after every response, whether or not parsing
                        // succeeded; onAfter dismisses it as well.
                        dialogUtil.dismissProgressDialog();
                    }
                });
    }

    /**
     * Requires a non-null gameUserBean. It is only called from requestData after that check.
     */
    protected void setData() {
        // A server avatar is loaded with BitmapUtils. When there is none,
        // IndexActivity.downloadPicture fills the image view instead.
        if (gameUserBean.getAvatar() != null) {
            new BitmapUtils(this).display(iv_avatar, gameUserBean.getAvatar());
        } else {
            IndexActivity.downloadPicture(iv_avatar);
        }
        // A username equal to this literal is not copied in, so the field stays empty for the user
        // to type a name.
        if (!"未命名".equals(gameUserBean.getUsername()))
            et_username.setText(gameUserBean.getUsername());
        et_manifesto.setText(gameUserBean.getDeclaration());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes whatever StringUtil.stringFilter rejects. Calling setText re-enters this
                // method, but the text then already equals its filtered form, so the second pass
                // changes nothing and the loop ends. The cursor is put back at the end because
                // setText replaces the whole content.
                String text = et_username.getText().toString();
                String filter = StringUtil.stringFilter(text.toString());
                if (!text.equals(filter)) {
                    et_username.setText(filter);
                    et_username.setSelection(filter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.tv_confirm)
    public void click_confirm(View view) {
        // jobId and departmentId come from the loaded profile, so nothing is sent until
        // requestData has succeeded.
        if (null == gameUserBean) {
            ToastAlone.show(R.string.net_error);
            return;
        }
        // The dialog stays up until either onFailure or onSuccess dismisses it.
        dialogUtil.showProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("userId", spUtil.getUserId());
        params.addBodyParameter("jobId", gameUserBean.getJobId());
        params.addBodyParameter("departmentId", gameUserBean.getDepartmentId());
        // The declaration id is taken from declarationList at the spinner's selected position.
        // This works because the labels were built in list order. The id is left out when the list
        // never loaded.
        if (null != declarationList)
            params.addBodyParameter("declarationId", declarationList.get(sp_manifesto.getSelectedItemPosition()).getId() + "");
        // The avatar is sent as the path Constant.imagePath, and only after a new picture was
        // picked. setPicToView is what writes a JPEG to that path.
        if (null != photo)
            params.addBodyParameter("avatar", Constant.imagePath);
        params.addBodyParameter("username", et_username.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, UrlUtil.updateGameUserInfo(),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // On network failure only the dialog is closed, so the screen stays open
                        // with the edits intact.
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialogUtil.dismissProgressDialog();
                        try {
                            String result = responseInfo.result;
                            JSONObject jsonObject = new JSONObject(result);
                            // The server's message is shown whatever the result. Only a result of
                            // 1 reports code 2 to the caller and closes the screen.
                            ToastAlone.show(jsonObject.getString("msg"));
                            if (jsonObject.getInt("result") == 1) {
                                setResult(2);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens SelectPicActivity for a result under SELECT_PIC; the picked image comes back in
     * onActivityResult.
     */
    private void ShowPickDialog() {
        Intent intent = new Intent(mContext, SelectPicActivity.class);
        startActivityForResult(intent, SELECT_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored. The picked bytes are decoded and
        // scaled to a 200 dp square converted to pixels. The result is stored in photo, so
        // click_confirm will send an avatar, and shown at once.
        if (RESULT_OK == resultCode && requestCode == SELECT_PIC) {
            bis = data.getByteArrayExtra("bitmap");
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            int dp = DensityUtil.dip2px(mContext, 200);
            photo = ImageUtil.zoomBitmap(bitmap, dp, dp);
            iv_avatar.setImageBitmap(photo);
        }
    }

    private void setPicToView(Intent picdata) {
        // Reads a bitmap from the "data" extra and saves it as a quality-100 JPEG at
        // Constant.imagePath, the path click_confirm sends, then shows it. Nothing happens if the
        // intent has no extras.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = (Bitmap) extras.get("data");
            try {
                FileOutputStream out = new FileOutputStream(Constant.imagePath);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            iv_avatar.setImageBitmap(photo);
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square crop of the given image, 100 dp a side converted to
        // pixels. The bitmap is returned inline because return-data is true, and the result
        // arrives under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁切
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", DensityUtil.dip2px(this, 100));
        intent.putExtra("outputY", DensityUtil.dip2px(this, 100));
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true); // 去黑边
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Returns the intent's Uri. When there is none, the bitmap in the "data" extra is written as a
     * JPEG to capture.jpg under Constant.rootFile, and that file's Uri is returned instead.
     */
    private Uri getUri(Intent data) {
        Uri uri = null;
        uri = data.getData();
        if (uri == null) {
            File cameraFile = new File(Constant.rootFile, "capture.jpg");
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(cameraFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so it is released even when opening
                // or compressing throws.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            uri = Uri.fromFile(cameraFile);
        }
        return uri;
    }

    @OnClick(R.id.rl_change_avatar)
    public void click_change_avatar(View view) {
        // Tapping the avatar row starts the picker flow handled in onActivityResult.
        ShowPickDialog();
    }
}
