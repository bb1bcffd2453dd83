/*
 * Lets the user pick a rental station (type "01") and returns it to the caller. query and the
 * search box both call MapQueryService.nearbySearch with the shared handler, whose result goes to
 * refreshUI. refreshUI builds one county tab per result entry and fills the list through
 * selectTab, which also records that tab's county code in county. Tapping a station closes the
 * page with RESULT_OK, the chosen DotInfo and that county code. Clearing the search box reloads
 * the city's stations.
 */
package com.selmenix.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android.autocar.R;
import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.util.Utils;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotsActivity extends BaseFinalActivity implements AdapterView.OnItemClickListener {

	private LinearLayout countyNameLilayout;// Tab容器
	private ListView msgListv; // 当前tab显示的网点信息ListView
	private NearDotAdapter adapter; // 适配器
	private List<DotInfo> list;// 当前选中tab显示的网点列表
	private List<CountyInfo> countyInfolist;// Tab列表
	private EditText searchEdit;
	private TextView currentTxt;
	private String cityCode="";//城市编码
	
	/**
	 * County code of the selected tab. It is set to the first county on each non-empty result,
	 * changed by selectTab, and returned with the chosen station.
	 */
	private String county;
	@Override
	public void onBeforeInit(Bundle icicle){
		cityCode=getIntent().getStringExtra("cityCode");
	}

	@Override
	public void setContentView(){
		setContainerView(R.layout.activity_select_dot);
	}

	@Override
	public void initComponent(Bundle icicle){
		countyNameLilayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		msgListv = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		searchEdit = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_alert_map_data_download);
		
	}

	@Override
	public void initData() {
		setTitle("租赁点");	

		// 初始化Tab菜单显示ListView适配器
		list = new ArrayList<DotInfo>();
		adapter = new NearDotAdapter(this, list);
		msgListv.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(this);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
            	boolean isSearch=false;
            	// Both the IME search action and an Enter key event start a search, and the
            	// keyboard is hidden first. Returning true only in that case consumes the event,
            	// so other actions keep their default handling.
            	if(actionId == EditorInfo.IME_ACTION_SEARCH || 
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            		InputMethodManager imm=(InputMethodManager) DotsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);          
                    isSearch=true;
                    Map<String, Object> parame = new HashMap<String, Object>();
                    // Searches send no city: only the type and, when Utils.isNotNull accepts the
                    // typed text, the name.
                    parame.put("stationType", "01");
                    if(Utils.isNotNull(searchEdit.getText().toString())){
                    	parame.put("colonyName", searchEdit.getText().toString());
                    }
                    MapQueryService.nearbySearch(DotsActivity.this, handler, 0, parame);
            	}
            	
            	return isSearch;
            } 
        }); 
		
		searchEdit.addTextChangedListener(textWatcher);
		
	}

	

	@Override
	public void onAfterInit(){
		query();
	}
	
	/**
	 * This Handler is bound to the creating thread's Looper. A message with what 0 carries the
	 * search result for refreshUI; what 1 carries an error text for a dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){  
	    @Override  
	    public void handleMessage(Message msg) {  
	    	switch (msg.what) {
			case 0:
				NearDotResultInfo resultInfo=(NearDotResultInfo)msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message=(String)msg.obj;
				showAlerDialog("提示",message,null);
				break;
			}
	    }  
	};
	
	@Override
	public void query(){
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", "01");
		// A null cityCode is sent as the text "null".
		parame.put("city", ""+cityCode);
		MapQueryService.nearbySearch(this,handler,0,parame);
	}

	@Override
	public void freshUI(){

	}
	
	@Override
	public void submit(){
	}

	protected void refreshUI(NearDotResultInfo resultInfo) {
		// The station list is cleared before the tabs are rebuilt. An empty or missing result
		// therefore leaves the list empty, while county keeps its previous value.
		countyInfolist = resultInfo.getQueryCountyList();
		countyNameLilayout.removeAllViews();
		list.clear();
		if(countyInfolist!=null&&!countyInfolist.isEmpty()){
			county=countyInfolist.get(0).getCounty();
			for (int i = 0; i < countyInfolist.size(); i++) {
				CountyInfo countyInfo = countyInfolist.get(i);
				TextView txt = TextViewFoctory.createTxtMenu(this);
				txt.setTag(i);
				txt.setText(countyInfo.getCountyName());
				countyNameLilayout.addView(txt);
				// The old tab is reset before the clicked one is highlighted, and currentTxt is
				// reassigned after selectTab, so only one tab shows as selected. currentTxt is
				// non-null here because tab 0 sets it while the tabs are built.
				txt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						currentTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						currentTxt.setBackgroundDrawable(null);
						v.setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
						((TextView) v).setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
						selectTab((Integer) v.getTag());
						currentTxt = (TextView) v;
					}
				});
				if (i == 0) {
					currentTxt = txt;
					currentTxt.setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_progressbar_blue));
					currentTxt.setTextColor(getResources().getColor(com.baidu.navisdk.R.color.nsdk_color_od_bg_list_transparent));
				}
			}
			// selectTab calls notifyDataSetChanged itself, so only the empty branch below has to
			// call it.
			selectTab(0);
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * 选中指定Tab，并为ListView添加该Tab下的网点
	 * 
	 * @param i
	 */
	public void selectTab(int i) {
		// An index out of range returns early and leaves both list and county unchanged.
		if (i < 0 || countyInfolist == null || i >= countyInfolist.size()) {
			return;
		}
		CountyInfo countyInfo = countyInfolist.get(i);
		county = countyInfo.getCounty();
		List<DotInfo> dotInfoList = countyInfo.getQueryList();
	    list.clear();
		// list is the instance given to the adapter, so it is refilled in place rather than
		// replaced.
		if (dotInfoList != null && !dotInfoList.isEmpty())
		{
			list.addAll(dotInfoList);
		}
		adapter.notifyDataSetChanged();

	}
	
	private TextWatcher textWatcher=new TextWatcher(){
	    public void onTextChanged(CharSequence s, int start, int before,  
	            int count) {  
	        if("".equals(s)){
	        	
	        }
	        // 搜索框清空后重新查询本城市网点
	    	if("".equals(searchEdit.getText().toString())){
	        	query();
	        }
	    }  
	    public void beforeTextChanged(CharSequence s, int start, int count,   
	            int after) {  
	    }  
	    public void afterTextChanged(Editable s) {  
	    }  
	};  

	/*
	 * 列表item点击事件，将选中的网点返回给调用页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
		
		// The DotInfo travels as a Serializable or Parcelable extra under "DotInfo", and the
		// county code follows under "county".
		DotInfo dotInfo = (DotInfo) parent.getItemAtPosition(position);
		Intent intent=new Intent();
		intent.putExtra("DotInfo", (DotInfo)dotInfo);
		// county is the selected tab's, set by selectTab. A null county code still becomes the text "null".
		intent.putExtra("county", ""+county);
		setResult(Activity.RESULT_OK, intent);
		finish_Activity();
	}
	

}
