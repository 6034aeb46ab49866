/*
 * Shows a forwarder's exchange details parsed from the "entrust" JSON extra and renders the card
 * id as a QR code and as a CODE_128 barcode. initUI fills the text views, then passes the card
 * text to the two static bitmap builders, which return null for empty input. Views are bound in
 * initUI and unbound in onDestroy.
 */
package cn.sd.agent.changable;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sd.singlewindow.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvolio.logistics.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brisatro.logistics.common.util.AppInitializer;

import java.util.Hashtable;

public class EntrustInfoActivity extends BaseActivity {

	@BindView(R.id.card_code)
	TextView cardCode;
	@BindView(R.id.code_num)
	TextView codeNum;
	@BindView(R.id.contact_name)
	TextView contactName;
	@BindView(R.id.contact_phone)
	TextView contactPhone;
	@BindView(R.id.group_name)
	TextView groupName;
	@BindView(R.id.group_credit_no)
	TextView groupCreditNo;
	@BindView(R.id.qr_code)
	ImageView qrCode;
	@BindView(R.id.bar_code)
	ImageView barCode;

	private Unbinder unbinder;

    /**
     * Builds a widthPix by heightPix black-and-white QR bitmap; empty content or an encoding
     * failure gives null.
     */
    public static Bitmap createQRBitmap(String content, int widthPix, int heightPix) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // The UTF-8 hint lets content with non-ASCII characters be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 将内容转换成QR二维码
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // 二维码像素数组
            int[] pixels = new int[widthPix * heightPix];
            // Pixels are stored row by row at index y*widthPix+x, so in a 3-pixel-wide image the
            // point (1,1) is index 4; set modules become opaque black and the rest opaque white.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else
                        pixels[y * widthPix + x] = 0xffffffff;
                }
            }

            Bitmap bitmap = Bitmap
                    .createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
	}
	
	/**
	 * 生成条形码 CODE_128
	 *
	 * @param contents
	 *            条形码内容
	 * @param format
	 *            编码格式
	 */
	protected static Bitmap createCodeBitmap(String contents,
			BarcodeFormat format,
			int desiredWidth, int desiredHeight) {
		// Opaque white and opaque black in ARGB.
		final int WHITE = 0xFFFFFFFF;
		final int BLACK = 0xFF000000;

		if (contents == null || "".equals(contents)) {
			return null;
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result = null;
		// The writer may return a matrix of a different size than requested, so the loops below
		// use the matrix's own width and height.
		try {
			result = writer.encode(contents, format,
					desiredWidth, desiredHeight, null);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// offset is the index of the first pixel of row y in the flat array.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Views are unbound here before super.onDestroy, since freeMe below does nothing.
		if (unbinder != null) unbinder.unbind();
		super.onDestroy();
	}

    @Override
    protected void freeMe() {

    }

	@Override
	protected void initUI(Bundle savedInstanceState) {
		addContentView(R.layout.activity_entrust_infos);
		unbinder = ButterKnife.bind(this);
		setTopBar(R.drawable.icon_back, "换单信息", 0);
		JSONObject entrustInfo = JSON.parseObject(getIntent().getStringExtra(
				"entrust"));

		Log.e(getClass().getSimpleName(), "entrustInfo=: " + entrustInfo);

		cardCode.setText(entrustInfo.getString("iccardId"));
		contactName.setText(entrustInfo.getString("forwarderContactName"));
		contactPhone.setText(entrustInfo.getString("forwarderContactPhone"));
		// The code number shown repeats the card id.
		codeNum.setText(cardCode.getText());
		groupName.setText(entrustInfo.getString("forwarderName"));
		groupCreditNo.setText(entrustInfo.getString("forwarderOrgCode9"));

		// Both images encode the card id; an empty id gives null bitmaps, which leave the image
		// views empty. The QR code is 180 dp square and the barcode 300 by 70 dp, converted to
		// pixels.
		qrCode.setImageBitmap(createQRBitmap(cardCode.getText().toString(),
				AppInitializer.dp2px(180.0F), AppInitializer.dp2px(180.0F)));
		barCode.setImageBitmap(createCodeBitmap(cardCode.getText().toString(),
				BarcodeFormat.CODE_128, AppInitializer.dp2px(300.0F), AppInitializer.dp2px(70.0F)));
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
		default:
			break;
		}
	}
}
