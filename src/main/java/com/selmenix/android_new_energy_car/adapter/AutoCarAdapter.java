/*
 * Binds each vehicle-model entry to a row of listview_autocar_item: names, available count, model,
 * load figures and spec, up to two prices from the tariff list, and the first car image, which is
 * loaded asynchronously and reworked once it arrives. Rows reuse their inflated views through a
 * Holder stored in the view tag. getView attaches the rent and description click handlers only if
 * the matching listener is already set when a row is bound, so both setters must be called before
 * the list is drawn.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.common.Content;
import com.selmenix.android_new_energy_car.domain.AutoCarImgInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.RentTariff;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.util.BitmapFillet;
import com.selmenix.android_new_energy_car.util.ImageUtil;
import com.selmenix.android_new_energy_car.util.LogUtil;
import com.selmenix.android_new_energy_car.util.Utils;

import java.util.List;

/**
 * 按车型
 */
public class AutoCarAdapter extends BaseListAdapter<AutoCarInfo> {
	/**
	 * Receives the row's AutoCarInfo and position when the rent button is tapped; while null, no
	 * click handler is attached.
	 */
	private OnRentListener onRentListener;

	/**
	 * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	private class Holder {
		public TextView typeNameTxt;
		public TextView rentNumTxt;
		public TextView carTypeTxt;
		public TextView personNumTxt;
		public TextView weightTxt;
		public TextView carSpecTxt;
		public TextView moneyTxt;
		public TextView modeTxt;
		public TextView money2Txt;
		public TextView mode2Txt;
		public Button rentCar;
		public ImageView iconImgv;
		public TextView unit2;
		public TextView unit1;
		public TextView description;
	}

	public AutoCarAdapter(Context context, List<AutoCarInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A null convertView means no recycled row is available: inflate the layout, look up every
		// child once and keep the Holder in the tag for later binds of this view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_autocar_item, null);
			holder = new Holder();
			holder.typeNameTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_car_type_name_txt);
			holder.rentNumTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_car_rent_num_txt);
			holder.carTypeTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_car_type_txt);
			holder.personNumTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_person_num_txt);
			holder.weightTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_weight_num_txt);
			holder.carSpecTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_car_spec_txt);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_money_txt);
			holder.modeTxt = (TextView) convertView
					.findViewById(R.id.item_autocar_mode_txt);
			holder.money2Txt = (TextView) convertView
					.findViewById(R.id.item_autocar_money_2_txt);
			holder.mode2Txt = (TextView) convertView
					.findViewById(R.id.item_autocar_mode_2_txt);
			holder.rentCar = (Button) convertView
					.findViewById(R.id.item_autocar_rent_btn);
			holder.iconImgv = (ImageView) convertView
					.findViewById(R.id.item_autocar_car_icon_imgv);
			holder.unit2 = (TextView) convertView
					.findViewById(R.id.unit2);
			holder.unit1 = (TextView) convertView
					.findViewById(R.id.unit);
			holder.description = (TextView) convertView.findViewById(R.id.item_description);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.typeNameTxt.setText(list.get(position).getAutoTypeName());
		holder.rentNumTxt.setText("可租数量 " + list.get(position).getAutoNum()
				+ " 台");
		holder.carTypeTxt.setText("汽车型号：" + list.get(position).getAutoModelName());
		holder.personNumTxt.setText("载荷人数：" + list.get(position).getLoadNum());
		holder.weightTxt.setText("载荷重量：" + list.get(position).getLoadWeight());
		holder.carSpecTxt.setText("汽车规格：" + list.get(position).getAutoSpecName());
		// The callback takes no arguments, so the description view of every row triggers the same
		// notification whatever its position.
		if (onDescriptionListener != null) {
			holder.description.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onDescriptionListener.onDescription();
				}
			});
		}

		// Only tariffs with charge item code 0102 fill the price slots: billing mode 01 goes to
		// the first slot (moneyTxt, unit1, modeTxt) and 02 to the second (money2Txt, unit2,
		// mode2Txt). For tariffs [0102/01, 0101/01, 0102/02], the first fills slot one, the second
		// is skipped and the third fills slot two. If two entries share a mode, the later one wins
		// because it is written last.
		if (list.get(position).getTariffList() != null
				&& !list.get(position).getTariffList().isEmpty()) {

			List<RentTariff> tariffList = list.get(position).getTariffList();
			for (int i = 0; i < tariffList.size(); i++) {
				String billingMode = tariffList.get(i).getBillingMode();
				String chargeItemCode = tariffList.get(i).getChargeItemCode();
				if (chargeItemCode != null && chargeItemCode.equals("0102")) {

					String billingModeName = tariffList.get(i)
							.getBillingModeName();
					String unit = tariffList.get(i).getUnitName();
					String scaledRateValue = tariffList.get(i)
							.getScaledRateValue();
					if (billingMode != null && billingMode.equals("01")) {

						holder.moneyTxt.setText(""+ scaledRateValue);
						holder.unit1.setText(""+ unit);
						holder.modeTxt.setText(""+ billingModeName);
					} else if (billingMode != null && billingMode.equals("02")) {

						holder.money2Txt.setText(""+ scaledRateValue);
						holder.unit2.setText(""+ unit);
						holder.mode2Txt.setText(""+ billingModeName);
					}
				}
			}
		}

		// Only the first image of the car's image list is used; a null or empty list leaves the
		// image view untouched.
		if (list.get(position).getCarImgList() != null
				&& !list.get(position).getCarImgList().isEmpty()) {

			AutoCarImgInfo autoCarImgInfo = list.get(position).getCarImgList()
					.get(0);

			if (Utils.isNotNull(autoCarImgInfo.getCarImgUrl())
					&& Utils.isNotNull(autoCarImgInfo.getFileName())) {
				// The URL is the download base followed by the image path, an ampersand and the
				// file name. Both parts must pass Utils.isNotNull, or no load starts.
				String url = Content.URLDOWNLOADIMAGE
						+ autoCarImgInfo.getCarImgUrl() + "&" + autoCarImgInfo.getFileName();
				LogUtil.e("url:" + url);
				Log.e("Long", "url:"+url);
				// Copied into a final local so the anonymous success callback can capture it.
				final ImageView imagView = holder.iconImgv;
				ImageUtil.asyncImageLoad(holder.iconImgv, url,
						Content.SDCARDIMAGE, new ImageLoadSuccessListener() {

							@Override
							public void onLoadSuccess(Uri imagePathUri) {
								// The callback reads the bitmap back out of the view, so the
								// drawable must be a BitmapDrawable for the cast to work. A view
								// with no drawable is left alone. Otherwise the bitmap goes
								// through BitmapFillet.fillet and the result replaces the view's
								// image.
								if (imagView.getDrawable() != null) {
									Bitmap bmp = ((BitmapDrawable) imagView
											.getDrawable()).getBitmap();
									bmp = BitmapFillet.fillet(347120, bmp, 15);
									imagView.setImageBitmap(bmp);
								}
							}
						});

			}
		}
		// position is final so this handler can capture it; a click passes the item at that
		// position along with the position.
		if (onRentListener != null) {
			holder.rentCar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRentListener.onRent(list.get(position), position);
				}
			});
		}
		return convertView;
	}

	public void setOnRentListener(OnRentListener onRentListener) {
		this.onRentListener = onRentListener;
	}

	public interface OnRentListener {
		public void onRent(AutoCarInfo info, int position);
	}
	public interface OnDescriptionListener {
		public void onDescription();
	}
	/**
	 * Notified when a row's description view is tapped. Like onRentListener, it is attached only
	 * to rows bound after it has been set.
	 */
	private OnDescriptionListener onDescriptionListener;
	public OnDescriptionListener getOnDescriptionListener() {
		return onDescriptionListener;
	}

	public void setOnDescriptionListener(OnDescriptionListener onDescriptionListener) {
		this.onDescriptionListener = onDescriptionListener;
	}

}
