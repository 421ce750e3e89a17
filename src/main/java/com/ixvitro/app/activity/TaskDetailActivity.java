/*
 * Shows one mission's detail screen and submits its completion. The id from the launching intent
 * drives a GET of the detail. The parsed reply is handed to the main-thread handler as message 1,
 * which fills the header and builds the list adapter. The adapter reports through TaskListener
 * which inputs are required and their values, and a row click opens the album picker, whose result
 * returns through onActivityResult and is added at the remembered row pos. The submit button
 * checks those flags, compresses any images with Luban and uploads them with the phone and code;
 * the handler then closes the screen on message 2 or shows Msg on message 3.
 */
package com.ixvitro.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixvitro.app.R;
import com.ixvitro.app.adapter.Task_DetailListAdapter;
import com.ixvitro.app.bean.TaskDetailInfo;
import com.ixvitro.app.http.BaseHttpCallback;
import com.ixvitro.app.http.BusinessRequest;
import com.ixvitro.app.utils.JsonUtils;
import com.ixvitro.app.utils.SelectPicUtil;
import com.ixvitro.app.utils.TaskListener;
import com.ixvitro.app.utils.UIAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The view fields below are filled by the generated binding when ButterKnife.bind runs in
 * onCreate, so they are null before that call.
 */
public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.task_bq1)
    TextView taskBq1;
    @BindView(R.id.task_bq2)
    TextView taskBq2;
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.vv1)
    View vv1;
    @BindView(R.id.task_r1)
    RelativeLayout taskR1;
    @BindView(R.id.task_list)
    RecyclerView taskList;
    @BindView(R.id.task_coin)
    TextView taskCoin;
    @BindView(R.id.task_btn)
    Button taskBtn;
    @BindView(R.id.adminComment)
    TextView adminComment;
    /**
     * id is the mission id from the intent, 0 when the extra is absent, and is sent again with the
     * completion upload; pos is the list row that the next picked image is added to.
     */
    private int id=0,pos=0;
    private Task_DetailListAdapter adapter;
    /**
     * Written on the network callback and read by handler message 1 on the main thread.
     */
    private TaskDetailInfo taskDetailInfo;
    private Bitmap bitmap;
    private RxPermissions rxPermissions;
    /**
     * Both storage permissions are requested together before the album opens on API 24 and later.
     */
    private static final String[] permissionsGroup ={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Only Phone_t gets an initial value; Code_t keeps whatever the adapter last reported with
     * isCode true, and both are sent as they stand with the upload.
     */
    String Code_t,Phone_t="";
    /**
     * img_path is replaced with the adapter's image list each time submit is pressed.
     */
    private List<String> img_path=new ArrayList<>(),img_path2=new ArrayList<>();
    /**
     * Set by the adapter listener to say which inputs the mission requires; submit stops until
     * each required one is filled.
     */
    private Boolean is_code=false,is_File=false,is_Phone=false;
    /**
     * Minimum number of images needed when is_File is true.
     */
    private int ImgSize=0;
    /**
     * Collects Luban's compressed outputs; the upload starts once its size equals img_path.size().
     */
    private List<File> fileList= new ArrayList<>();
    /**
     * Text shown by handler message 3: either the server's message or a fixed failure text.
     */
    private String Msg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detaillayout);
        ButterKnife.bind(TaskDetailActivity.this);
        rxPermissions = new RxPermissions(TaskDetailActivity.this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // The status bar is made transparent just above, so content draws under it; padding the
        // header by the bar's height keeps it below the bar.
        this.topLayout.setPadding(0, UIAdapter.getInstance().getStatusBarHeight(this), 0, 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // With no "id" extra the default 0 is used and detail 0 is requested.
        this.id=getIntent().getIntExtra("id",0);
        getData(this.id);
    }

    public void getData(int id){
        // The reply arrives on the callback, so UI work is posted to mhander as a message instead
        // of done here.
        BusinessRequest.requestGet("https://walk.api.example/biz/mission/detail/"+id, new BaseHttpCallback() {
            @Override
            public void onFailure(IOException e, Call call) {

            }

            @Override
            public void onResponse(String result, String url) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // getInt throws JSONException when "code" is absent; that lands in the catch
                    // below and the screen stays blank.
                    if (jsonObject.getInt("code")==200){
                        taskDetailInfo=JsonUtils.jsonToObject(result,TaskDetailInfo.class);
                        // A 200 reply whose data is missing sends no message, so nothing is shown.
                        if (taskDetailInfo!=null&&taskDetailInfo.getData()!=null){
                             Message message=new Message();
                             message.what=1;
                             mhander.sendMessage(message);
                        }
                    }else {
                        // Any non-200 code uses message 2, the same path as a successful submit: a
                        // toast followed by closing the screen.
                        Message message=new Message();
                        message.what=2;
                        mhander.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main Looper and handleMessage can touch views. Message 1 fills the screen, 2 shows a
     * toast and finishes, and 3 shows Msg.
     */
    private Handler mhander=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                taskName.setText(taskDetailInfo.getData().getMissionName());
                taskCoin.setText("+"+taskDetailInfo.getData().getMissionReward()+"金币");
                // Status 1 shows the admin comment; every other status hides it.
                if (taskDetailInfo.getData().getStatus()==1){
                    adminComment.setVisibility(View.VISIBLE);
                    adminComment.setText(taskDetailInfo.getData().getAdminComment());
                }else {
                    adminComment.setVisibility(View.GONE);
                }
                // A new adapter is built on each message 1, so the listeners below are attached
                // again to the new instance.
                adapter=new Task_DetailListAdapter(TaskDetailActivity.this,taskDetailInfo.getData());
                taskList.setLayoutManager(new LinearLayoutManager(TaskDetailActivity.this));
                taskList.setAdapter(adapter);
                adapter.setOnListener(new TaskListener() {
                    @Override
                    public void onCode(Boolean isCode, String code) {
                        is_code=isCode;
                        if (is_code){
                           Code_t=code;
                        }
                    }

                    @Override
                    public void onFile(Boolean isFile,List<String> img,int size) {
                        is_File=isFile;
                        if (is_File){
                            ImgSize=size;
                        }
                    }

                    @Override
                    public void onPhone(Boolean isPhone,String phone) {
                        is_Phone=isPhone;
                        if (is_Phone){
                            Phone_t=phone;
                        }
                    }
                });
                adapter.setOnItemClickListener(new Task_DetailListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                        // API 24 and later ask for storage permissions at runtime first; older
                        // versions open the album directly.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                            rxPermissions.request(permissionsGroup).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // RxPermissions emits one combined result here, true only when
                                    // every requested permission is granted.
                                    if (aBoolean){
                                        // pos is set before the picker opens so that the result is
                                        // added to the row that was clicked.
                                        pos=position;
                                        SelectPicUtil.getByAlbum(TaskDetailActivity.this);
                                    }else {
                                        Toast.makeText(TaskDetailActivity.this,"拒绝权限无法选择图片上传",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }else {
                            pos=position;
                            SelectPicUtil.getByAlbum(TaskDetailActivity.this);
                        }
                    }
                });
            }else if (msg.what==2){
                Toast.makeText(TaskDetailActivity.this,"正在提交后台审核，审核成功后发送奖励",Toast.LENGTH_SHORT).show();
                TaskDetailActivity.this.finish();
            }else if (msg.what==3){
                Toast.makeText(TaskDetailActivity.this,Msg,Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static Uri cropPictureTempUri;
    /**
     * Same request code as SelectPicUtil uses for album picks.
     */
    public static final int GET_BY_ALBUM = SelectPicUtil.GET_BY_ALBUM;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means no picture came back, so nothing changes and pos keeps its value.
        if (data == null) {
            return;
        }
        // Only a non-null Uri from SelectPicUtil is used; any other result leaves the list
        // unchanged.
        Uri uri=SelectPicUtil.onActivityResult(this,requestCode,resultCode,data,360,640,800,500);
        if (uri!=null){
            setUri(uri);
        }
    }

    /**
     * 设置原图图片
     */
    private void setUri(Uri uri) {
        File cacheFile;
        // The image is added only when an absolute path resolves, and the adapter gets that path.
        if (!TextUtils.isEmpty(SelectPicUtil.getImageAbsolutePath(this,uri))){
            cacheFile = new File(SelectPicUtil.getImageAbsolutePath(this,uri));
            // Before the detail loads there is no adapter, and the picked path is dropped.
            if (adapter!=null){
                adapter.AddBitMap(cacheFile.getPath(),pos);
            }
        }
    }

    /**
     * Called by the generated binding through debounced click listeners on these three views.
     */
    @OnClick({R.id.back_img, R.id.back_txt, R.id.task_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.back_txt:
                TaskDetailActivity.this.finish();
                break;
            case R.id.task_btn:
                // Without an adapter img_path keeps its previous value, which is empty on the
                // first press.
                if (adapter!=null){
                    this.img_path=adapter.getImgs();
                }
                // Checks run in the order code, images, phone; the first one that fails shows the
                // same toast and aborts the submit.
                if (is_code&&Code_t.equals("")){
                    Toast.makeText(TaskDetailActivity.this,"请完善任务信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, ImgSize 3 with only 2 picked images stops here.
                if (is_File&&img_path.size()<ImgSize){
                    Toast.makeText(TaskDetailActivity.this,"请完善任务信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (is_Phone&&Phone_t.equals("")){
                    Toast.makeText(TaskDetailActivity.this,"请完善任务信息",Toast.LENGTH_SHORT).show();
                    return;
                }
                // fileList is cleared so that a repeated submit does not mix earlier compressed
                // files with new ones; fileList2 collects the source files.
                List<File> fileList2= new ArrayList<>();
                fileList.clear();
                if (this.img_path.size()>0){
                    for (int i=0;i<this.img_path.size();i++){
                        fileList2.add(new File(this.img_path.get(i)));
                        // The loop only fills fileList2; Luban starts once, on the last index,
                        // when the list holds every path.
                        if (i==this.img_path.size()-1){
                            Luban.with(this)
                                    .load(fileList2)
                                    .ignoreBy(100) //100kb以内不压缩
                                    /**压缩配置*/
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            // Returning false for empty paths and for GIFs tells
                                            // Luban not to compress those files.
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }
                                        @Override
                                        public void onSuccess(File file) {
                                            fileList.add(file);
                                            if (fileList.size()==img_path.size()){
                                                // Sends the mission id, phone, code and compressed
                                                // files in one request.
                                                BusinessRequest.upLoadImage("https://walk.api.example/biz/mission/complete", id,Phone_t,Code_t, fileList, new BaseHttpCallback() {
                                                    @Override
                                                    public void onFailure(IOException e, Call call) {
                                                        // A network failure posts message 3 with a fixed
                                                        // failure text.
                                                        Msg="请求失败";
                                                        Message message=new Message();
                                                        message.what=3;
                                                        mhander.sendMessage(message);
                                                    }

                                                    @Override
                                                    public void onResponse(String result, String url) {
                                                        try {
                                                            JSONObject jsonObject=new JSONObject(result);
                                                            // optInt gives 0 when "code" is missing, so such a
                                                            // reply takes the else branch, and optString gives
                                                            // an empty message.
                                                            if (jsonObject.optInt("code")==200){
                                                                Message message=new Message();
                                                                message.what=2;
                                                                mhander.sendMessage(message);
                                                            }else {
                                                                Msg=jsonObject.optString("message");
                                                                Message message=new Message();
                                                                message.what=3;
                                                                mhander.sendMessage(message);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    }).launch();
                        }
                    }
                }else {
                    // With no images this uploads the just-cleared empty fileList, so only id,
                    // phone and code are sent.
                    BusinessRequest.upLoadImage("https://walk.api.example/biz/mission/complete", id,Phone_t,Code_t, fileList, new BaseHttpCallback() {
                        @Override
                        public void onFailure(IOException e, Call call) {
                            Msg="请求失败";
                            Message message=new Message();
                            message.what=3;
                            mhander.sendMessage(message);
                        }

                        @Override
                        public void onResponse(String result, String url) {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                if (jsonObject.optInt("code")==200){
                                    Message message=new Message();
                                    message.what=2;
                                    mhander.sendMessage(message);
                                }else {
                                    Msg=jsonObject.optString("message");
                                    Message message=new Message();
                                    message.what=3;
                                    mhander.sendMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }
}
