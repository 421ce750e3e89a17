/*
 * Builds a share poster and sends it to a WeChat chat. Tapping the share button opens
 * LoginActivity when the stored token is empty. Otherwise getMakeurl fetches a link, stores it in
 * img_url and posts message 1 to mHandler. The handler encodes the link as a QR code and passes
 * it, with two bundled images, to mergeBitmap. mergeBitmap draws the poster and hands it to
 * compressBitmap, which re-encodes it as JPEG under 900 KB, decodes it back and calls Share_WX to
 * send it.
 */
package com.ixvitro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.common.BitmapUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvitro.app.R;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.UIAdapter;
import com.ixvitro.app.utils.UserUtis;
import com.ixvitro.app.view.DisplayUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//分享的页面
public class ShareActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    Animation mAnimation = null;
    private IWXAPI api;
    private Bitmap Share_Bitmap;
    /**
     * Empty until a makeurl reply with code 200 arrives; the QR code encodes whatever this holds
     * when message 1 is handled.
     */
    private String img_url = "";  //分享的地址
    /**
     * Created while the activity is constructed, so its messages run on the main thread; the
     * network reply reaches the drawing code only through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //根据Message对象的what属性来判断，来区分不同的子线程
            if (msg.what == 1) {
                // Any failure while building or sending the poster is only printed, so the tap
                // then has no visible effect.
                try {
                    //生成分享地址的二维码
                    Bitmap QRcode_Bitmap = BitmapUtils.create2DCode(ShareActivity.this, img_url);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_img);
                    Bitmap bg_Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.w_bg);
                    mergeBitmap(ShareActivity.this, bitmap, QRcode_Bitmap, bg_Bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharelayout);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar().init();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The status bar is made transparent in onCreate, so the top bar is pushed down by its
        // height to stay clear of it.
        topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        mAnimation = AnimationUtils.loadAnimation(ShareActivity.this, R.anim.btn_anim);
        shareBtn.setAnimation(mAnimation);
        //开始
        mAnimation.start();
    }


    @OnClick({R.id.back_img, R.id.back_txt, R.id.share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_txt:
                finish();
                break;
            case R.id.share_btn:
                // An empty token is treated as signed out.
                if (UserUtis.getToken().equals("")) {
                    startActivity(new Intent(ShareActivity.this, LoginActivity.class));
                } else {
                    getMakeurl();
                }
                break;
        }
    }

    //获取图片的链接
    public void getMakeurl() {
        // onFailure is empty and a code other than 200 posts nothing, so in those cases no poster
        // is built.
        BusinessRequest.requestGet("https://api.example/friend/makeurl", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String url) {
                try {
                    JSONObject objectResult = new JSONObject(response);
                    if (objectResult.getInt("code") == 200) {
                        img_url = objectResult.getString("data");
                        Message msg = new Message();
                        //设置msg的what属性来区分不同的子线程
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(IOException e, final Call call) {

            }
        });
    }


    //分享给朋友---图片
    public void Share_WX(Bitmap bitmap) {
        //注册到微信
        api = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID", true);
        //创建WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        //创建WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //将bitmap压缩
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 200, true);
        //销毁源bitmap
        bitmap.recycle();
        // The source was recycled just above, so only the fixed 100 by 200 scaled copy, which does
        // not keep the source's aspect ratio, is encoded as the thumbnail.
        msg.thumbData = Bitmap2Bytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to the moments timeline or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    //分享的时候进行bitmap转二进制
    public byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 多张bitmap拼接
     */
    public Bitmap mergeBitmap(Context context, Bitmap firstBitmap, Bitmap secondBitmap, Bitmap threeBitmap) {
        /**
         * firstBitmap : 背景bitmap
         * secondBitmap : 二维码bitmap
         * threeBitmap : 二维码底图bitmap
         */
        //获取背景bitmap的宽度和高度
        int firstWidth = firstBitmap.getWidth();
        // The first bitmap's size fixes the canvas size; the other two are drawn over it unscaled.
        int firstHeight = firstBitmap.getHeight();

        //生成新的bitmap---三张bitmap的合集bitmap
        Bitmap bitmap = Bitmap.createBitmap(firstWidth, firstHeight, Bitmap.Config.ARGB_8888);
        //把三张bitmap绘制到新的bitmap上
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        // Both the backdrop and the QR code are placed using the QR code's width. For example,
        // with a 1000 by 2000 first bitmap and a 200-pixel QR code, the backdrop lands at (720,
        // 1390) and the QR code at (716, 1410). That puts the QR code 4 pixels left of and 20
        // pixels below the backdrop's corner.
        float First_X = (firstWidth - secondBitmap.getWidth()) * 0.9f;
        float First_Y = firstHeight * 0.695f;
        //水印绘制的X坐标,Y坐标
        canvas.drawBitmap(threeBitmap, First_X, First_Y, null);

        float Second_X = (firstWidth - secondBitmap.getWidth()) * 0.895f;
        float Second_Y = (firstHeight) * 0.705f;
        //水印绘制的X坐标,Y坐标
        canvas.drawBitmap(secondBitmap, Second_X, Second_Y, null);
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(DisplayUtil.sp2Px(context, 6f));
        mTextPaint.setAntiAlias(true);
        // ascent is negative, so ph is usually negative and the caption baseline sits at 70
        // percent of a height slightly larger than firstHeight.
        float ph = mTextPaint.descent() + mTextPaint.ascent();
        mTextPaint.setColor(Color.BLACK);
        float textWidth = mTextPaint.measureText("扫码下载");
        // The x position scales the space left beside the caption; for example, (1000 - 40) *
        // 0.865 = 830.4 for a 40-pixel-wide caption.
        canvas.drawText("扫码下载", (firstWidth - textWidth) * 0.865f, (firstHeight - ph) * 0.70f, mTextPaint);
        //压缩后分享，返回的是未压缩的bitmap
        if (bitmap != null) {
            compressBitmap(bitmap, 900);
        }
        return bitmap;
    }

    // 压缩图片通过JPG,size为大小，单位为KB
    private Bitmap compressBitmap(Bitmap bitmap, long size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality is lowered only after each compress, so it runs 100, 100, 90, 80, and so
        // on. size is in KB, so 900 means 921600 bytes.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int fileSize = baos.toByteArray().length / 1024;
        // 循环判断，size为阈值，如果大于这个阈值，重新压缩到指定质量百分比
        while (baos.toByteArray().length / 1024 > size) {
            // 重置块
            baos.reset();
            // 10一次 循环质量压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        Bitmap newBitmap = null;
        // 重新实例化一个输入流
        // 内存紧张的时候，可能不能生成新的bitmap，有抛异常的风险
        newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        if (newBitmap != null) {
            Share_WX(newBitmap);
        }
        return newBitmap;
    }
}
