/*
 * Binds each ScoreInfo in the list to a row inflated from listview_score_item, reusing recycled
 * rows through a Holder kept in the view tag. For each row it masks the middle of the reviewer's
 * phone number, shows the time and text, and turns the score into a star rating.
 */
package com.selmenix.android_new_energy_car.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.BaseListAdapter;
import com.selmenix.android_new_energy_car.adapter.ScoreInfo;

import java.util.List;

public class ScoreAdapter extends BaseListAdapter<ScoreInfo> {

	public ScoreAdapter(Context context, List<ScoreInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated only when no recycled view is offered; the Holder stored with
		// setTag lets reused rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_score_item, null);

			holder = new Holder();
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.item_score_name_txt);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.item_score_time_txt);
			holder.scoreRatingBar = (RatingBar) convertView
					.findViewById(R.id.item_score_ratingbar);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.item_score_content_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String phone = list.get(position).getEvaPhone();
		// Numbers longer than six characters keep their first three and last two characters, e.g.
		// "13812345678": substring(3, 9) is "123456" and the row shows "138****78"; shorter values
		// or null are shown as they are.
		if (phone != null && phone.length() > 6) {
			String subPhone = phone.substring(3, phone.length() - 2);
			holder.nameTxt.setText(phone.replace(subPhone, "****"));
		} else {
			holder.nameTxt.setText(list.get(position).getEvaPhone());
		}

		holder.timeTxt.setText(list.get(position).getEvaTime());
		holder.contentTxt.setText(list.get(position).getEvaDesc());
		// A score of 0 gives an empty bar; any other score is halved, so 7 shows as 3.5 stars.
		if (list.get(position).getEvaScore() == 0) {
			holder.scoreRatingBar.setRating(0);
		} else {
			holder.scoreRatingBar.setRating((float) (list.get(position)
					.getEvaScore() / 2.0));
		}
		return convertView;
	}

	private class Holder {
		TextView nameTxt;
		TextView timeTxt;
		RatingBar scoreRatingBar;
		TextView contentTxt;
	}

}
