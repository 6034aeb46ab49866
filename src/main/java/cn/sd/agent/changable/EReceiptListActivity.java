/*
 * Shows equipment handover receipts as an expandable list grouped by bill number, and downloads
 * the receipts of one delivery as a PDF. initUI takes the receipt array from the intent in archive
 * mode or from JsonArrayCache otherwise, then setupReceiptList groups it and hands the map to
 * EquipAdapter. The group order in the adapter matches the activity's own key list because both
 * copy the keys of the same LinkedHashMap. The top-right button checks storage permission before
 * downloadPdf streams the server response into a file and openPdf passes it to a viewer. freeMe
 * unbinds views and cancels a pending download.
 */
package cn.sd.agent.changable;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.agent.cache.JsonArrayCache;
import cn.sd.singlewindow.R;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EReceiptListActivity extends BaseActivity {

	private Unbinder unbinder;
	@BindView(R.id.containers)
	ExpandableListView containers;

	/**
	 * Set in the download observer's onSubscribe so freeMe can cancel a request that is still
	 * running.
	 */
	Disposable disposable;

	// 设备交接单列表
	public JSONArray receipts = null;

	@Override
	protected void initUI(Bundle savedInstanceState) {
		addContentView(R.layout.activity_e_equipement_list);
		unbinder = ButterKnife.bind(this);
		// setupReceiptList overwrites this title with the real receipt count right after.
		setTopBar(R.drawable.icon_back, "设备交接单详情【" + "0" + "】", 0, "保存全部");

		// billNo decides which group is drawn in bold; deliveryId selects what downloadPdf
		// fetches.
		billNo = getIntent().getStringExtra("billNo");
		deliveryId = getIntent().getStringExtra("deliveryId");
		// In archive mode the list arrives as a JSON string extra; otherwise it comes from
		// JsonArrayCache.
		if ("archive".equals(getIntent().getStringExtra("from"))) {
			receipts = JSON.parseArray(getIntent().getStringExtra("list"));
		} else {
			receipts = JsonArrayCache.getCache();
		}
		setupReceiptList();
	}

	/**
	 * 当前提单号和deliveryId
	 */
	String billNo;
	String deliveryId;

	/**
	 * 设置电子设备交接单列表数据
	 */
	private void setupReceiptList() {
		// A missing or empty list still sets the title count to 0, but returns before any adapter
		// or listener is set.
		final int size = receipts == null ? 0 : receipts.size();
		setTopBar(R.drawable.icon_back, "电子设备交接单【" + size + "】", 0, "保存全部");
		if (receipts == null || receipts.size() == 0)
			return;

		// 按提单号分组
		final Map<String, List<JSONObject>> groupMap = new LinkedHashMap<String, List<JSONObject>>();
		// Groups receipts by their billNo in first-seen order; receipts with billNo A, B, A give
		// group A with the first and third and group B with the second. A null billNo forms its
		// own group.
		for (int i = 0; i < receipts.size(); i++) {
			JSONObject receipt = receipts.getJSONObject(i);
			String cntrNo = receipt.getString("billNo");
			if (groupMap.containsKey(cntrNo)) { // 已存在该提单号
				groupMap.get(cntrNo).add(receipt);
				continue;
			}

			List<JSONObject> items = new ArrayList<>();
			items.add(receipt);

			groupMap.put(cntrNo, items);
		}

		// keys has the same order as the adapter's groupKeys, so a clicked groupPosition finds the
		// same group the adapter drew.
		final List<String> keys = new ArrayList<>(groupMap.keySet());
		// Removes the built-in indicator; each group row shows its own arrow image instead.
		containers.setGroupIndicator(null);
		containers.setAdapter(new EquipAdapter(groupMap));
		containers.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView,
					View view, int i, long l) {
				// Returning false lets the list do its normal expand or collapse on a group tap.
				return false;
			}
		});
		containers
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(
							ExpandableListView parent, View v, int groupPosition,
							int childPosition, long id) {
						List<JSONObject> children = groupMap
								.get(keys
										.get(groupPosition));
						JSONObject child = children.get(childPosition);

						// A receipt without a bill number cannot be opened: a toast is shown and
						// the click is consumed, matching the hidden arrow on such rows.
						if (TextUtils.isEmpty(child.getString("billNo"))) {
							Toast.makeText(EReceiptListActivity.this,
									"无电子设备交接单", Toast.LENGTH_SHORT).show();
							return true;
						}

						Intent intent = new Intent(EReceiptListActivity.this,
								EReceiptDetailActivity.class);
						// The detail screen gets only the receipt id, plus the archive flag when
						// this screen was itself opened from the archive.
						intent.putExtra("receiptId", child.getString("id"));

						if ("archive".equals(getIntent().getStringExtra("from")))
							intent.putExtra("from", "archive");

						startActivity(intent);

						return true;
					}
				});
		// Every group starts expanded; positions 0 to size-1 match the adapter's groups.
		for (int i = 0; i < groupMap.size(); i++) {
			containers.expandGroup(i);
		}
	}

	private void downloadPdf() {
		// The progress dialog is dismissed again in onNext, onError and onComplete.
		createDialog(true);
		// The batch request is keyed only by deliveryId, not by any single receipt in the list.
		WebRequest.getInstance().printReceiptBatch(deliveryId,
				new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposable = d;
					}

					@Override
					public void onNext(ResponseBody responseBody) {
						dismissDialog();
						// Files go to the app-specific external "receipt" directory, created here
						// when absent; the mkdir result is only logged.
						final String path = getExternalFilesDir("receipt").getAbsolutePath();
						Log.e("pdf", "path= " + path);

						File mDir = new File(path);
						if (!mDir.exists()) {
							Log.e("pdf", "mkDir= " + mDir.mkdir());
						}

						InputStream is = responseBody.byteStream();
						File pdf = null;
						FileOutputStream fos = null;
						try {
							// The name is deliveryId, an underscore and a 14-digit timestamp of
							// the current time, so each download creates a separate file.
							pdf = new File(path + "/" + deliveryId
									+ new SimpleDateFormat("_yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".pdf");
							fos = new FileOutputStream(pdf);
							byte[] buffer = new byte[2048];

							int len = 0;
							// Copies the body in 2048-byte chunks until read returns -1 at the end
							// of the stream.
							while (-1 != (len = is.read(buffer))) {
								fos.write(buffer, 0, len);
							}
							fos.flush();
							fos.close();

							// The toast and the viewer come only after the whole body was written
							// and flushed.
							Toast.makeText(EReceiptListActivity.this, "文件下载成功，保存在：" + mDir.getPath(), Toast.LENGTH_SHORT)
									.show();
							openPdf(pdf);

						} catch (FileNotFoundException e) {
							// FileNotFoundException is a subclass of IOException and is caught
							// first, so this path deletes nothing; the file could not be created.
							e.printStackTrace();
							Log.e("pdf", "FileNotFoundException: ", e);
							Toast.makeText(EReceiptListActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							e.printStackTrace();
							Log.e("pdf", "IOException: ", e);
							// On a read or write failure the partly written file is removed so no
							// truncated PDF stays behind.
							if (pdf != null)
								pdf.delete();
							Toast.makeText(EReceiptListActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
						} finally {
							// Both streams are closed on every path; closing the output stream
							// again after the success path has no further effect.
							if (fos != null)
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							if (is != null)
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
						}
					}

					// Network and server failures arrive here instead of onNext and only show a
					// toast.
					@Override
					public void onError(Throwable e) {
						dismissDialog();
						Log.e("load pdf", "load file error: ", e);
						Toast.makeText(EReceiptListActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete() {
						dismissDialog();
					}
				});
	}

	/**
	 * Hands the saved file to whichever app handles application/pdf.
	 */
	private void openPdf(File pdf) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri oUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			oUri = FileProvider.getUriForFile(EReceiptListActivity.this, getApplication().getPackageName() + ".myProvider", pdf);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			oUri = Uri.fromFile(pdf);
		}

		// A new task is requested for the viewer activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(oUri, "application/pdf");
		startActivity(intent);
	}

	@Override
	protected void freeMe() {
		if (null != unbinder) {
			unbinder.unbind();
		}
		// Disposing stops delivery to the observer, so no download callback touches this activity
		// after it is freed.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_top_left:
			finish();
			break;

		// The top-right button, titled as save all, starts the PDF download.
		case R.id.base_top_right:
			checkPermissionAndDownload();
			break;

		default:
			break;
		}
	}

	private void checkPermissionAndDownload() {
		// Runtime permission checks exist only from Android 6.0; on older versions the download
		// starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 判断权限
			int storagePermission = checkSelfPermission(permissions[0]);

			// Only the first entry, write access, is checked, but both entries are requested
			// together.
			if (storagePermission == PackageManager.PERMISSION_GRANTED) {
				//下载pdf文件
				downloadPdf();
			} else {
				//申请文件读写权限
				requestPermissions(permissions, 123);
			}

		} else {
			//下载pdf文件
			downloadPdf();
		}
	}

	/**
	 * Storage permissions requested as one set; onRequestPermissionsResult checks each returned
	 * result.
	 */
	private static String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 123 is the request code sent by checkPermissionAndDownload; results for other codes are
		// ignored here.
		if (requestCode == 123) {
			boolean isAllOk = true;
			// One denied entry is enough to skip the download and show the toast instead.
			for (int i = 0; i < permissions.length; i++) {
				Log.e("pdf", "申请的权限为: " + permissions[i] + "; 申请结果：" + grantResults[i]);
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
					isAllOk = false;
			}

			if (isAllOk) {
				//下载pdf文件
				downloadPdf();
			} else {
				Toast.makeText(this, "此操作需要文件读写权限，请开启文件读写权限后再操作", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 设备交接单适配器
	class EquipAdapter extends BaseExpandableListAdapter {

		/**
		 * Maps each group key to its receipts; when it is null, groupKeys stays null too.
		 */
		private Map<String, List<JSONObject>> groups = null;
		/**
		 * Copy of the map's keys in insertion order, used to turn a group position into a key.
		 */
		private List<String> groupKeys = null;

		private LayoutInflater inflater;

		public EquipAdapter(Map<String, List<JSONObject>> groups) {
			super();

			this.groups = groups;
			if (null != groups)
				this.groupKeys = new ArrayList<String>(groups.keySet());
			inflater = LayoutInflater.from(EReceiptListActivity.this);
		}

		@Override
		public int getGroupCount() {
			return groupKeys.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (null == groups || groups.size() == 0)
				return 0;
			return groups.get(groupKeys.get(groupPosition)).size();
		}

		/**
		 * getGroup, getChild and the ids are not meaningful here; the row views read groups and
		 * groupKeys directly.
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;
			View cView = convertView;
			// A row is inflated only when the list offers no recycled view; otherwise the holder
			// stored in its tag is reused.
			if (cView == null) {
				holder = new GroupViewHolder();
				cView = inflater.inflate(R.layout.item_equip_list_group, null);
				ButterKnife.bind(holder, cView);
				cView.setTag(holder);
			} else {
				holder = (GroupViewHolder) cView.getTag();
			}

			// 如果当前提单号相同，则字体加粗
			TextPaint paint = holder.groupName.getPaint();
			// Bold when this group's key equals the billNo from the intent; a null billNo leaves
			// every group plain.
			paint.setFakeBoldText(null != billNo && billNo.equals(groupKeys.get(groupPosition)));

			// The null key, holding receipts without a billNo, shows a fixed label instead of a
			// number.
			holder.groupName.setText(groupKeys.get(groupPosition) == null ? "未押箱"
					: groupKeys.get(groupPosition));
			// The arrow turns to -90 degrees when the group is expanded and 90 when collapsed.
			holder.groupArrow.setRotation(isExpanded ? -90 : 90);
			return cView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder = null;
			View cView = convertView;
			if (cView == null) {
				holder = new ChildViewHolder();
				cView = inflater.inflate(R.layout.item_equip_list_child, null);
				ButterKnife.bind(holder, cView);
				cView.setTag(holder);
			} else {
				holder = (ChildViewHolder) cView.getTag();
			}

			// Finds the receipt through the same key order that getGroupView uses.
			JSONObject groupItem = groups.get(groupKeys.get(groupPosition)).get(
					childPosition);

			holder.childName.setText("集装箱号:" + groupItem.getString("cntrNo"));
			// Joins two flag labels: seizureFlag "1" gives the first text and badContFlag "1"
			// appends the second, so both flags set give both texts and none gives an empty line.
			holder.childType.setText(("1".equals(groupItem
					.getString("seizureFlag")) ? "场站扣单" : "") // 扣单标识
					+ ("1".equals(groupItem.getString("badContFlag")) ? "(坏箱)"
							: "")); // 坏箱标识
			// Missing size or type codes become empty strings, so the text never contains "null";
			// codes 40 and HC give "箱型箱量: 40 HC".
			holder.childCntr.setText("箱型箱量: "
					+ (groupItem.getString("cntrSizeCode") != null ? groupItem
							.getString("cntrSizeCode") : "")
					+ " "
					+ (groupItem.getString("cntrTypeCode") != null ? groupItem
							.getString("cntrTypeCode") : ""));

			// socFlag "1" and "0" map to the yes and no texts; null or any other value shows "-".
			String socFlag = groupItem.getString("socFlag");
			socFlag = "1".equals(socFlag) ? "是" : "0".equals(socFlag) ? "否" : "-";
			holder.childSoc.setText("SOC标识: " + socFlag);

			// The arrow is hidden for receipts without a bill number, which the child click
			// handler refuses to open.
			holder.childArrow
					.setVisibility((TextUtils.isEmpty(groupItem
									.getString("billNo"))) ? View.GONE
							: View.VISIBLE);

			return cView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child click listener to be called.
			return true;
		}

		class GroupViewHolder {
			@BindView(R.id.group_name)
			TextView groupName;
			@BindView(R.id.group_arrow)
			ImageView groupArrow;
		}

		class ChildViewHolder {
			@BindView(R.id.child_name)
			TextView childName;
			@BindView(R.id.child_type)
			TextView childType;
			@BindView(R.id.child_cntr)
			TextView childCntr;
			@BindView(R.id.child_soc)
			TextView childSoc;
			@BindView(R.id.child_arrow)
			ImageView childArrow;
		}
	}
}
