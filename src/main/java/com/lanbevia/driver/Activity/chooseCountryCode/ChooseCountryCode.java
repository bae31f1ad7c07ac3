/*
 * Shows a list of countries from the shared Constant.countryArray and lets the user pick one, then
 * returns that country's dialing code to the calling screen. Tapping a row calls
 * itemClickListener, which reads the dialing code at the same index of that array and stores it in
 * countryCode. The header's right-hand text button then finishes the screen with result code 787
 * and the code as the string extra "MESSAGE", or shows a toast when nothing valid is chosen. Only
 * the row position comes back from the adapter, so the adapter and this activity must index the
 * same array.
 */
package com.lanbevia.driver.Activity.chooseCountryCode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevia.driver.Activity.CalenderView.CalenderDisplay;
import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import org.json.JSONObject;

public class ChooseCountryCode extends AppCompatActivity
{
    ChooseCountryCode ctx;
    @BindView(R.id.myCountryList)
    RecyclerView myCountryList;
    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.right)
    TextView rightIcon;
    @BindView(R.id.noListRl)
    RelativeLayout noListRl;
    @BindView(R.id.lowerHeaderLl)
    LinearLayout lowerHeaderLl;
    @BindView(R.id.myTrips)
    TextView myTrips;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.loaderRl)
    RelativeLayout loaderRl;
    LinearLayoutManager linearLayoutManager;
    TransparentProgressDialog progressDialog;
    AdapterView.OnItemClickListener itemClickListener;
    ChooseCountryCodeAdapter chooseCountryCodeAdapter;
    /**
     * -1 means no choice yet. Only values above zero are returned, so a row whose dialing code
     * parses to zero or less counts as no choice.
     */
    private int countryCode=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country_code);
        ctx=this;
        // Every @BindView field is used below, so this call must come before any of them.
        Cm.setFontAndButterKnifeBinding(ctx,R.id.mainLayout);// applies fonts and binds the ButterKnife views

        try
        {
            headerText.setText(Cm.getStrFrmRes(ctx, R.string.selectCountryTitle).toUpperCase());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        rightIcon.setText(Cm.getStrFrmRes(ctx, R.string.doneStr).toUpperCase());
        rightIcon.setVisibility(View.VISIBLE);

        progressDialog = new TransparentProgressDialog(this, R.drawable.loader,"");


        linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myCountryList.setLayoutManager(linearLayoutManager);
        myCountryList.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(myCountryList.getContext(),
                linearLayoutManager.getOrientation());
        myCountryList.addItemDecoration(dividerItemDecoration);

        // Receives only the row position, because the adapter passes adapterView and view as null.
        // Example: tapping row 2 reads countryArray[2] and parses its dialingCode, and a later tap
        // on another row overwrites that choice. A thrown exception is printed and leaves the
        // previous countryCode in place.
        itemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                try
                {
                    JSONObject obj=Constant.countryArray.getJSONObject(i);
                    countryCode = Cm.getIntFromString(Cm.insertEmptyIfNull(obj,"dialingCode"));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // Must run after itemClickListener is assigned, since the adapter keeps the listener
        // reference it is given at construction.
        setCountryAdapter();

        // A view keeps a single click listener, so this one takes the place of the listener the
        // binding attached to the same view; it must therefore follow the binding call.
        rightIcon.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view)
            {
                if(countryCode>0)
                {
                    Intent intent = new Intent();
                    // The caller gets the dialing code as text, so 44 arrives as "44".
                    intent.putExtra("MESSAGE", ""+countryCode);
                    setResult(787, intent);
                    Cm.common_back_functionality_and_finish(ctx);
                }
                else
                    Cm.showSmallToast(ctx, Cm.getStrFrmRes(ctx,R.string.selectCountryTitle));
            }
        });
    }
    /**
     * The first call creates and attaches the adapter. Later calls only redraw the rows from the
     * array the adapter already holds.
     */
    private void setCountryAdapter()
    {
        if(chooseCountryCodeAdapter==null)
        {
            chooseCountryCodeAdapter = new ChooseCountryCodeAdapter(ctx, Constant.countryArray, itemClickListener);
            myCountryList.setAdapter(chooseCountryCodeAdapter);
        }
        else
        {
            chooseCountryCodeAdapter.notifyDataSetChanged();
        }
    }
    @OnClick(R.id.right)
    void rightClick()
    {
        startActivity(new Intent(ctx,CalenderDisplay.class));
    }
    @OnClick(R.id.back)
    void backClick(View view)
    {
        Cm.common_back_functionality_and_finish(ctx);
    }

}
