/*
 * Binds each OrderInfo in the inherited list to one order row, showing time, order number, amount
 * in yuan, plate, status, address and an order-type icon. getView inflates the row layout only
 * when the ListView offers no recycled view. It caches the child views in a Holder stored as the
 * view's tag and reads that Holder back on reuse. Because rows are reused, every order-type branch
 * sets the plate's visibility explicitly, so a plate hidden for one order is not still hidden in a
 * later row.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.util.ProjUtil;

import java.util.List;

/**
 * 订单
 */
public class OrderAdapter extends BaseListAdapter<OrderInfo> {


	public OrderAdapter(Context context, List<OrderInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout attributes are not applied
			// against a parent, and the child lookups below run once per row view rather than on
			// every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_order_list_item, null);
			holder = new Holder();

			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_order_time_txt);
			holder.appNOTxt = (TextView) convertView.findViewById(R.id.item_order_app_no_txt);
			holder.moneyTxt = (TextView) convertView.findViewById(R.id.item_order_money_txt);
			holder.carNumTxt = (TextView) convertView.findViewById(R.id.item_order_car_no_txt);
			holder.statusTxt = (TextView) convertView.findViewById(R.id.item_order_status_txt);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.item_order_address_txt);
			holder.orderTypeImgv = (ImageView) convertView.findViewById(R.id.item_order_order_type_imgv);

			// The tag is the only link between a recycled row and its Holder, and the else branch
			// relies on it being set here.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.timeTxt.setText(ProjUtil.subTime(list.get(position).getApplyTime()));
		holder.appNOTxt.setText(list.get(position).getAppNo());
		// The amount is joined to the yuan suffix by string concatenation, so a null amount would
		// show as "null元".
		holder.moneyTxt.setText(list.get(position).getOrderAmt() + "元");

		holder.carNumTxt.setText(list.get(position).getLicenseNo());
		
		// The status text is chosen this way: pay status 01 shows the pay status name, and 02
		// shows the business status name. Any other code keeps the pay status name set as the
		// default just below. getPayStatus must not return null, because equals is called on it
		// here and again in the order-type branch.
		OrderInfo o = list.get(position) ;
		String payStatus = o.getPayStatus() ;
		String busiStatus =o.getBusiStatus() ;
		String payStatusName = o.getPayStatusName() ;
		String busiStatusName =o.getBusiStatusName() ;
		
		String disStatusStr = payStatusName ;
		
		
		if(payStatus.equals("01")){
			disStatusStr = payStatusName ;
			
		}else if(payStatus.equals("02")){
			disStatusStr = busiStatusName ;
		}
		
		
		holder.statusTxt.setText(disStatusStr);
		

		holder.addressTxt.setText(list.get(position).getAddr());
		/**
		 * 订单类型：01-换电，02-充电，其他-维保
		 */
		if ("01".equals(list.get(position).getOrderType())) {
			holder.orderTypeImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
			
			if(payStatus.equals("01")){	//如果是未付款状态，就不显示车牌号了
				holder.carNumTxt.setVisibility(View.INVISIBLE);
			}else{
				holder.carNumTxt.setVisibility(View.VISIBLE);
			}
			
			
		} else if ("02".equals(list.get(position).getOrderType())) {
			// Charging and all other types make the plate visible again, which undoes an INVISIBLE
			// state a reused row may carry from an unpaid battery-swap order.
			holder.carNumTxt.setVisibility(View.VISIBLE);
			holder.orderTypeImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_front);

		}  else {    //   维保
			holder.carNumTxt.setVisibility(View.VISIBLE);
			holder.orderTypeImgv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_front_s);

		}

		return convertView;
	}

	private class Holder {
		public TextView timeTxt;//交易时间
		public TextView appNOTxt;//订单号
		public TextView moneyTxt;//价钱
		public TextView carNumTxt;//车牌号
		public TextView statusTxt;//订单状态
		public TextView addressTxt;//换电地址
		public ImageView orderTypeImgv;//订单类型图标
	}
}
