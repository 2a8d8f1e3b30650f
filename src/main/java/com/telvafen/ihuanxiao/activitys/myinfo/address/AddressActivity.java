/*
 * Shows the signed-in user's saved addresses. initData posts the user's token and mobile phone to
 * the address-list endpoint and parses the JSON reply into AddList entries. It moves the entry
 * marked as the default to the front and hands the list to an AddressAdapter for the ListView, or
 * shows a no-data notice when the reply has no entries. Tapping add, or an adapter edit, opens
 * another screen and sets isReload, so onRestart clears the rows and fetches again when the user
 * returns.
 */
package com.telvafen.ihuanxiao.activitys.myinfo.address;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telvafen.ihuanxiao.R;
import com.telvafen.ihuanxiao.adapters.AddressAdapter;
import com.telvafen.ihuanxiao.app.BaseActivity;
import com.telvafen.ihuanxiao.app.PgyApplication;
import com.telvafen.ihuanxiao.bean.AddList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity
{
    /**
     * Created again on every non-empty reply, so it always wraps the shared list field.
     */
    private AddressAdapter addapadter;
    @InjectView(R.id.address_list)
    ListView address_list;
    @InjectView(R.id.btn_address)
    Button btn_address;
    @InjectView(R.id.warm_no_data)
    TextView warm_no_data;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_back)
    TextView iv_back;

    /**
     * Set before leaving for the add or edit screen and consumed by onRestart, so returning from
     * any other screen does not refetch.
     */
    boolean isReload = false;
    /**
     * Becomes true only when the last reply held no addresses. It is sent to the add screen under
     * the "my_address" extra.
     */
    boolean mydizhi = false;
    /**
     * The same list instance is cleared and refilled on each load, and the adapter is built on it.
     */
    ArrayList<AddList> list = new ArrayList<AddList>();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_address;
    }

    @Override
    public void initView()
    {
        this.tv_title.setText(R.string.my_address);
        // The back view shows no text of its own.
        this.iv_back.setText("");
    }
    @Override
    public void initData()
    {
        // The token and phone come from the stored user info and are sent as form parameters.
        // tag(this) labels the request with this activity.
        OkHttpUtils.post().url("https://api.example:8446/app/shop/v35/member/addressList?")
                .tag(this).addParams("token",PgyApplication.userInfo.getToken()).
                addParams("mobilePhone",PgyApplication.userInfo.getEntity().getMobilePhone()).build().execute(new Callback()
        {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception
            {
                // The body is read here and passed on as a String, so onResponse receives the raw
                // JSON text.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Toast.makeText(AddressActivity.this,R.string.result_error,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response, int id)
            {
                if(response.toString()==null){
                    Toast.makeText(AddressActivity.this,R.string.result_error,Toast.LENGTH_SHORT).show();
                }else{
                    try
                    {
                        // If the text is not JSON, or the "success" or "list" key is missing, the
                        // exception is caught below and only printed, with no toast.
                        JSONObject jo = new JSONObject(response.toString());
                        if(!jo.getBoolean("success"))
                        {
                            Toast.makeText(AddressActivity.this,R.string.result_error,Toast.LENGTH_SHORT).show();
                        }else{
                            JSONArray jsonarray=jo.getJSONArray("list");
                            String orderaddrid = null;//ID
                            String address = null;
                            String userName = null;
                            String firmName = null;
                            String phone = null;
                            String areaCode = null;
                            String aliasName = null;
                            String email = null;
                            String postcode = null;
                            String acquiescent = null;

                            // On an empty reply the old rows and adapter are left as they were.
                            // Only the notice and the flag change.
                            if(jsonarray.length() == 0){
                                warm_no_data.setVisibility(View.VISIBLE);
                                mydizhi = true;
                            }else if(jsonarray.length()>0){
                                warm_no_data.setVisibility(View.GONE);
                                // Clearing first stops a refetch from appending duplicates of rows
                                // already loaded.
                                list.clear();
                                for(int i=0;i<jsonarray.length();i++){
                                    JSONObject js = jsonarray.getJSONObject(i);
                                    // Each field is read by its JSON key and passed to AddList in
                                    // the constructor's argument order. getString throws if any
                                    // key is absent, which stops the whole load.
                                    orderaddrid = js.getString("Id");
                                    phone = js.getString("mobilePhone");
                                    userName = js.getString("contactMan");
                                    firmName = js.getString("street");
                                    email = js.getString("province");
                                    areaCode = js.getString("city");
                                    aliasName = js.getString("county");
                                    postcode = js.getString("detail");
                                    address = js.getString("address");
                                    acquiescent = js.getString("acquiescent");
                                    AddList addlist = new AddList(orderaddrid,address,userName,firmName,email,areaCode,aliasName,postcode,phone,acquiescent);
                                    list.add(addlist);
                                }
                                // move the default address to the front
                                for(int ii = 0;ii<list.size();ii++){
                                    // Example: [A, B, C] with C as the default and ii = 2. C is
                                    // added at 0, giving [C, A, B, C], and removing index 3 leaves
                                    // [C, A, B].
                                    if(list.get(ii).getAcquiescent().equals("true")){
                                        list.add(0,list.get(ii));
                                        list.remove(ii+1);
                                    }
                                }
                                addapadter = new AddressAdapter(AddressActivity.this,list);
                                addapadter.setOnEditListener(new AddressAdapter.OnEditListener()
                                {
                                    @Override
                                    public void onEdit(String id, String name, String phone, String street, String province, String city, String area, String detail, String acquiescent)
                                    {
                                        // The edit screen receives all the row's fields. isReload
                                        // makes the list refresh when the user comes back.
                                        ReviseAddressActivity.ActionStart(AddressActivity.this,id, name, phone, street, province, city, area, detail, acquiescent);
                                        isReload = true;
                                    }
                                });
                                // Resets the flag, so the add screen knows at least one address
                                // exists.
                                mydizhi=false;
                                address_list.setAdapter(addapadter);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.btn_address})
    public void onClick(View v)   //点击事件
    {
        // Both ids reach this method through the injected listeners.
        switch(v.getId())
        {
            case R.id.iv_back: //头部返回
                finish();
                break;
            case R.id.btn_address:
                Intent it = new Intent();
                it.setClass(this, NewAddrActivity.class);
                // Tells the add screen whether the list was empty at the last load.
                it.putExtra("my_address",mydizhi);
                startActivity(it);
                // Requests a reload on return so a newly saved address appears.
                isReload = true;
                break;
            default:
                break;
        }
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (isReload)
        {
            // Clearing and notifying empties the visible list at once, so old rows are not shown
            // while the new request is pending.
            list.clear();
            if (addapadter != null) addapadter.notifyDataSetChanged();
            isReload = false;
            // Refetches through the same path as the first load, which rebuilds the adapter on
            // success.
            initData();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
