/*
 * Shows one electronic delivery order, passed as JSON in the "deliveryDetail" intent extra, and
 * saves it as a PDF. initUI extracts the order object and container array. fillInfoMap turns the
 * order into an ordered label-to-text map and attaches two RecyclerView adapters that render that
 * map and the containers. The top-right button goes through ensureStoragePermission, and if needed
 * onRequestPermissionsResult, to downloadPdf, which streams the server response into an
 * app-specific file that openPdf hands to a viewer app. freeMe releases the view bindings and any
 * pending download subscription.
 */
package cn.sd.agent.changable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;
import cn.sd.singlewindow.util.UniMPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.belvolio.logistics.http.WebRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class EDeliveryDetailActivity extends BaseActivity {

    @BindView(R.id.edo_infos)
    RecyclerView edoInfos;
    @BindView(R.id.container_list)
    RecyclerView containerList;

    private Unbinder unbinder;
    /**
     * Subscription of the current PDF request, saved in onSubscribe so freeMe can cancel a
     * download still in flight. Each new download overwrites it.
     */
    Disposable disposable;

    /**
     * Both start empty and are replaced in initUI. The null checks there keep them non-null, so
     * fillInfoMap and the adapters read them without guards.
     */
    private JSONObject deliveryOrder = new JSONObject();
    private JSONArray containers = new JSONArray();
    /**
     * Insertion-ordered, so the info rows appear in exactly the order fillInfoMap puts them.
     */
    private LinkedHashMap<String, String> infoMap;

    /**
     * Order id taken from deliveryOrder, used both as the PDF request parameter and as the file
     * name prefix. It is null if the order has no "id".
     */
    String deliveryId;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_e_bill_detail);
        unbinder = ButterKnife.bind(this);
        // The right-side text "保存" (save) is the button onClick handles as base_top_right, which
        // starts the PDF download.
        setTopBar(R.drawable.icon_back, "电子提货单详情", 0, "保存");

        Log.e("deliveryDetail", "initUI: " + getIntent().getStringExtra("deliveryDetail"));
        // The order object sits under "deliveryOrder" whatever screen opened this one.
        deliveryOrder = JSON.parseObject(getIntent().getStringExtra("deliveryDetail")).getJSONObject("deliveryOrder");

        // Records opened from the archive carry their containers under "containerList", others
        // under "containers". Reading the other key gives null, which becomes an empty list below.
        if ("archive".equals(getIntent().getStringExtra("from"))) {
            containers = JSON.parseObject(getIntent().getStringExtra("deliveryDetail")).getJSONArray("containerList");
        } else {
            containers = JSON.parseObject(getIntent().getStringExtra("deliveryDetail")).getJSONArray("containers");
        }

        // A missing object or array becomes an empty one, so later getString calls return null
        // instead of failing on a null receiver.
        deliveryOrder = deliveryOrder == null ? new JSONObject() : deliveryOrder;
        containers = containers == null ? new JSONArray() : containers;

        deliveryId = deliveryOrder.getString("id");
        // Must run after deliveryOrder is set, because it both builds the map and attaches the
        // adapters.
        fillInfoMap();

    }

    /**
     * Maps the bill type code to "code-label" text, e.g. "2" gives "2-电放". Empty, null or unknown
     * codes give an empty string.
     */
    private String billTypeText(String src) {
        if (TextUtils.isEmpty(src)) return "";
        switch (src) {
            case "1":
                return "1-正本";
            case "2":
                return "2-电放";
            case "3":
                return "3-海运";
            case "4":
                return "4-银行担保";
            case "5":
                return "5-其他";
            default:
                return "";
        }
    }

    /**
     * Same scheme for the consolidation flag, but an unknown code such as "5" is shown as-is
     * rather than blanked.
     */
    private String lclFlagText(String src) {
        if (TextUtils.isEmpty(src)) return "";
        switch (src) {
            case "0":
                return "0-整箱";
            case "1":
                return "1-拼箱";
            default:
                return src;
        }
    }

    /**
     * Trade flag "N" or "W" becomes "N-内贸" or "W-外贸". Any other non-empty code passes through
     * unchanged.
     */
    private String tradeFlagText(String src) {
        if (TextUtils.isEmpty(src)) return "";
        switch (src) {
            case "N":
                return "N-内贸";
            case "W":
                return "W-外贸";
            default:
                return src;
        }
    }


    /**
     * Each put adds one row whose label ends in a colon. A missing JSON field gives a null value,
     * which the row's TextView shows as empty text.
     */
    private void fillInfoMap() {
        // The capacity is only a sizing hint. The map holds one entry per put below, however many
        // fields the order has.
        infoMap = new LinkedHashMap<>(deliveryOrder.size());
        infoMap.put("提单号:", deliveryOrder.getString("billNo"));
        infoMap.put("持有企业名称:", deliveryOrder.getString("holdEnteName"));
        infoMap.put("持有企业代码:", deliveryOrder.getString("holdEnteOrgCode9"));
        infoMap.put("中文船名:", deliveryOrder.getString("vesselCName"));
        infoMap.put("英文船名:", deliveryOrder.getString("vesselEName"));
        infoMap.put("航次:", deliveryOrder.getString("voyageNo"));
        infoMap.put("收货人:", deliveryOrder.getString("consigneeEName"));
        infoMap.put("收货人地址:", deliveryOrder.getString("consigneeAddr"));
        infoMap.put("收货人电话:", deliveryOrder.getString("consigneeTel"));

        // billTime and etaDate are read as epoch milliseconds and shown as local "yyyy-MM-dd
        // HH:mm:ss" text.
        infoMap.put("提货单生成:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(deliveryOrder.getLongValue("billTime")));
        infoMap.put("换单企业全称:", deliveryOrder.getString("carrAgentName"));
        infoMap.put("换单企业编码:", deliveryOrder.getString("carrAgentOrgCode9"));
        infoMap.put("换单操作员:", deliveryOrder.getString("changeBillPerson"));

        infoMap.put("交付条款:", deliveryOrder.getString("tclause"));
        infoMap.put("合同号:", deliveryOrder.getString("contractNo"));
        infoMap.put("提单类型:", billTypeText(deliveryOrder.getString("billType")));
        // Amount and currency are combined into one value string, separated by a single space. The
        // same pattern is used for pieces, weight and volume below.
        infoMap.put("到付海运费:", UniMPUtils.normalizeNumber(deliveryOrder.get("oft")) + " " + deliveryOrder.getString("oftCurrency"));
        infoMap.put("集装箱描述:", deliveryOrder.getString("cntrDesc"));
        infoMap.put("船公司名称:", deliveryOrder.getString("carrName"));
        infoMap.put("箱属公司码:", deliveryOrder.getString("xsgsm"));
        infoMap.put("进口关区:", deliveryOrder.getString("importZone"));

        infoMap.put("第一程运输:", deliveryOrder.getString("firstVsl"));
        infoMap.put("内外贸:", tradeFlagText(deliveryOrder.getString("tradeFlag")));
        infoMap.put("码头代码:", deliveryOrder.getString("delivPlaceCode"));
        infoMap.put("起运港:", deliveryOrder.getString("loadPortName"));
        infoMap.put("卸货港:", deliveryOrder.getString("dischargePortName"));
        infoMap.put("目的地:", deliveryOrder.getString("destination"));
        infoMap.put("卸货地点:", deliveryOrder.getString("dischargePlace"));
        infoMap.put("到达日期:", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(deliveryOrder.getLongValue("etaDate")));

        infoMap.put("提单唛头:", deliveryOrder.getString("billMark"));
        infoMap.put("IMO:", deliveryOrder.getString("imo"));
        infoMap.put("货名:", deliveryOrder.getString("cargoName"));
        infoMap.put("拼箱类型:", lclFlagText(deliveryOrder.getString("lclFlag")));
        infoMap.put("件数/单位:", UniMPUtils.normalizeNumber(deliveryOrder.get("pieceNum")) + " " + deliveryOrder.getString("pieceUnit"));
        infoMap.put("重量/单位:", UniMPUtils.normalizeNumber(deliveryOrder.get("weight")) + " " + deliveryOrder.getString("weightUnit"));
        infoMap.put("体积/单位:", UniMPUtils.normalizeNumber(deliveryOrder.get("volNum")) + " " + deliveryOrder.getString("volUnit"));

        infoMap.put("免费箱使期:", deliveryOrder.getString("freeTimePeriod"));
        infoMap.put("箱使期到期日:", deliveryOrder.getString("freeDueDate"));
        infoMap.put("备注:", deliveryOrder.getString("remark"));

        infoMap.put("办理港口业务企业名称:", deliveryOrder.getString("useContEnteName"));
        infoMap.put("办理港口业务企业代码:", deliveryOrder.getString("useContEnteCode"));
        infoMap.put("船代备注:", deliveryOrder.getString("shipRemark"));

        // Adapters are attached only here, after the map is complete, because EdoInfoAdapter
        // copies the key set in its constructor and would miss later entries.
        edoInfos.setLayoutManager(new LinearLayoutManager(this));
        edoInfos.setAdapter(new EdoInfoAdapter());
        containerList.setLayoutManager(new LinearLayoutManager(this));
        containerList.setAdapter(new ContainerAdapter());
        return;
    }

    @Override
    protected void freeMe() {
        if (unbinder != null)
            unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, the same as the top-left button.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_left:
                finish();
                break;
            case R.id.base_top_right:
                Log.e("hello", "onClick: 保存PDF");
                ensureStoragePermission();
                break;
        }
    }

    /**
     * Only the first entry (write) is checked before downloading, but both are requested together
     * when it is missing.
     */
    private static String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
            , "android.permission.READ_EXTERNAL_STORAGE"
    };

    private void ensureStoragePermission() {
        // Runtime permissions exist only from API 23. Older versions grant them at install time,
        // so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态获取文件读写的权限
            int ret = this.checkSelfPermission(storagePermissions[0]);
            if (ret == PackageManager.PERMISSION_GRANTED) {
                downloadPdf();
            } else {
                // 123 is the request code that onRequestPermissionsResult matches to resume the
                // download.
                requestPermissions(storagePermissions, 123);
            }
        } else {
            downloadPdf();
        }
    }

    /**
     * 下载电子提货单PDF并打开
     */
    private void downloadPdf() {
        // Shows the loading dialog, which is dismissed in onNext, onError or onComplete.
        createDialog(true);
        WebRequest.getInstance().printDeliveryOrder(deliveryId, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ResponseBody body) {
                dismissDialog();
                // App-specific external folder "delivery", created with mkdir if it does not yet
                // exist.
                String p = getExternalFilesDir("delivery").getAbsolutePath();
                Log.e("pdf", "path= " + p);
                File f = new File(p);
                if (!f.exists()) {
                    Log.e("pdf", "mkDir= " + f.mkdir());
                }
                InputStream is = body.byteStream();
                FileOutputStream fileOutputStream = null;
                File mFile = null;
                try {
                    // Name is the order id plus the save time, e.g. id "42" gives "42_" followed
                    // by 14 digits and ".pdf", so saves made in different seconds get separate
                    // files.
                    mFile = new File(p + '/' + deliveryId
                            + new SimpleDateFormat("_yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                            + ".pdf");
                    fileOutputStream = new FileOutputStream(mFile);
                    // Copies the body in 2048-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Setting the stream to null marks success, so the finally block keeps the
                    // finished file.
                    fileOutputStream = null;
                    Toast.makeText(EDeliveryDetailActivity.this, "文件下载成功，保存在：" + f.getPath(), Toast.LENGTH_SHORT).show();

                    // Opened only after the file is fully written and closed.
                    openPdf(mFile);
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                    Log.e("pdf", "FileNotFoundException: ", fe);
                    Toast.makeText(EDeliveryDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                } catch (IOException fe) {
                    fe.printStackTrace();
                    Log.e("pdf", "IOException: ", fe);
                    Toast.makeText(EDeliveryDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                } finally {
                    // A non-null stream here means writing failed part way, so the stream is
                    // closed and the partial file deleted.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mFile.delete();
                    }
                    // The response stream is closed on success and on failure.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.e("load pdf", "load file error: ", e);
                Toast.makeText(EDeliveryDetailActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Builds a view intent for the saved file with MIME type application/pdf and starts whichever
     * app handles it.
     */
    private void openPdf(File f) {
        //获取pdf的Uri
        Uri pdfUri = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            pdfUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".myProvider", f);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            pdfUri = Uri.fromFile(f);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(pdfUri, "application/pdf");
        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == 123) {
            boolean isAllGranted = true;
            //判断是否所有的权限都已经授予了
            for (int i = 0; i < permissions.length; i++) {
                Log.e("pdf", "申请的权限为: " + permissions[i] + "; 申请结果：" + grantResults[i]);
                // 0 is PackageManager.PERMISSION_GRANTED. Any denial, for example write granted
                // but read denied, blocks the download and shows a toast instead.
                if (grantResults[i] != 0) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                downloadPdf();
            } else {
                Toast.makeText(EDeliveryDetailActivity.this, "此操作需要文件读写权限，请开启文件读写权限后再操作", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists the info map as key/value rows, using a key array copied from infoMap when the adapter
     * is created.
     */
    class EdoInfoAdapter extends RecyclerView.Adapter<EdoInfoAdapter.ViewHolder> {
        private String[] keys;
        private LayoutInflater inflater = LayoutInflater.from(EDeliveryDetailActivity.this);


        public EdoInfoAdapter() {
            if (infoMap != null) {
                // Keys keep the map's insertion order. If infoMap is null, keys stays null and the
                // list shows nothing.
                keys = infoMap.keySet().toArray(new String[1]);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_ attributes on the row root are not applied.
            View view = inflater.inflate(R.layout.recyclerview_edo_infos, null, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Position indexes the key array directly, and the value is looked up by that same
            // key.
            holder.key.setText(keys[position]);
            holder.value.setText(infoMap.get(keys[position]));
            // Alternating backgrounds: even positions (0, 2, …) use global_bg, odd positions
            // white.
            holder.view.setBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.global_bg : R.color.white));

        }

        @Override
        public int getItemCount() {
            return keys == null ? 0 : keys.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.edo_info_view)
            View view;

            @BindView(R.id.edo_info_key)
            TextView key;
            @BindView(R.id.edo_info_value)
            TextView value;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shows one card per element of containers, reading the array at each bind rather than copying
     * it.
     */
    class ContainerAdapter extends RecyclerView.Adapter<ContainerAdapter.ViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(EDeliveryDetailActivity.this);

        public ContainerAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_e_bill_detail, null, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Position maps straight to the array index, and getItemCount keeps it in range.
            JSONObject ct = containers.getJSONObject(position);
            // The serial number is prefixed with "#", e.g. "3" shows as "#3".
            holder.serialNo.setText("#" + ct.getString("serialNo"));
            holder.cntrNo.setText(ct.getString("cntrNo"));
            holder.cntrTypeCode.setText(ct.getString("cntrTypeCode"));
            holder.cntrSizeCode.setText(ct.getString("cntrSizeCode"));
            holder.sealNo.setText(ct.getString("sealNo"));
            // Only "0" and "1" get labels. Anything else, including a missing flag, leaves the
            // field blank.
            if (ct.getString("lclFlag") != null && ct.getString("lclFlag").equals("0")) {
                holder.lclFlag.setText("0-整箱");
            } else if (ct.getString("lclFlag") != null && ct.getString("lclFlag").equals("1")) {
                holder.lclFlag.setText("1-拼箱");
            } else {
                holder.lclFlag.setText("");
            }
            // Own-container flag: "1" shows 是 (yes), "0" shows 否 (no), and anything else shows a
            // dash.
            if ("1".equals(ct.getString("socFlag"))) {
                holder.socFlag.setText("是");
            } else if ("0".equals(ct.getString("socFlag"))) {
                holder.socFlag.setText("否");
            } else {
                holder.socFlag.setText("-");
            }
            // Count, weight and volume are shown as the raw JSON strings, with no unit and no
            // number formatting.
            holder.cntrPieceNum.setText(ct.getString("cntrPieceNum"));
            holder.cntrWeight.setText(ct.getString("cntrWeight"));
            holder.cntrVolNum.setText(ct.getString("cntrVolNum"));

        }

        @Override
        public int getItemCount() {
            return containers == null ? 0 : containers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.serialNo)
            TextView serialNo;    //序号
            @BindView(R.id.cntrNo)
            TextView cntrNo;      //箱号
            @BindView(R.id.cntrTypeCode)
            TextView cntrTypeCode; //箱型
            @BindView(R.id.cntrSizeCode)
            TextView cntrSizeCode; //箱尺寸
            @BindView(R.id.sealNo)
            TextView sealNo;      //封志号
            @BindView(R.id.cntrPieceNum)
            TextView cntrPieceNum; //箱件数
            @BindView(R.id.cntrWeight)
            TextView cntrWeight;  //箱重量
            @BindView(R.id.cntrVolNum)
            TextView cntrVolNum;  //箱体积
            @BindView(R.id.lclFlag)
            TextView lclFlag;     //拼箱标志
            @BindView(R.id.socFlag)
            TextView socFlag;     //自有箱标志

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
