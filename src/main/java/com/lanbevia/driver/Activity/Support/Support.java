/*
 * Screen where a driver picks a support subject from a server-supplied list and sends a message
 * about a trip. On creation it reads the trip id from the launching intent and asks
 * SupportPresenter for the subject list. onSuccess fills the spinner, and the chosen item is kept
 * in subjecttoSend. Submit sends that subject, the typed text, the user type and the trip id
 * through the same presenter, whose reply reaches onMailSuccess and shows a dialog that closes the
 * screen. The presenter toggles one lazily created progress dialog through showLoader and
 * dismissLoader.
 */
package com.lanbevia.driver.Activity.Support;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevia.driver.R;
import com.lanbevia.driver.Utils.Cm;
import com.lanbevia.driver.Utils.Constant;
import com.lanbevia.driver.Utils.Helper;
import com.lanbevia.driver.Utils.TransparentProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Support extends AppCompatActivity implements ISupport {
    private Support ctx;
    private SupportPresenter supportPresenter;
    private TransparentProgressDialog transparentProgressDialog;
    /**
     * Stays empty if the intent has no extras, because that NullPointerException is caught, and
     * becomes null if the extras lack a tripId key.
     */
    private String tripIdString="";
    /**
     * Backs the spinner adapter, so spinner positions index straight into it; a new list replaces
     * it on each onSuccess.
     */
    private ArrayList<String> subjectList = new ArrayList<>();
    /**
     * Empty until the spinner reports a selection, so a submit before the list loads sends an
     * empty subject.
     */
    private String subjecttoSend="";
    @BindView(R.id.reasonListSpinner)  Spinner reasonListSpinner;
    @BindView(R.id.headerText)  TextView headerText;
    @BindView(R.id.submit)   TextView submit;
    @BindView(R.id.messageText)   EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        ctx = Support.this;
        headerText.setText(getText(R.string.support));
        try {
            tripIdString = getIntent().getExtras().getString("tripId");
        }catch (Exception e){
            e.printStackTrace();
        }
        supportPresenter = new SupportPresenter(ctx,this);
        // Region id and user type are turned into strings because the presenter puts them into the
        // JSON body as strings.
        supportPresenter.getRegionSupportSubjectList(Helper.loadSavedPreferenceInteger("regionId",ctx).toString(), Constant.USER_TYPEID.toString(),tripIdString);

        reasonListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps one-to-one onto subjectList because the adapter was built from
                // that same list.
                subjecttoSend = subjectList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The body is read at click time, so whatever is typed at that moment is what
                 // gets sent.
                 supportPresenter.sendSupportMail(subjecttoSend,messageText.getText().toString(),Constant.USER_TYPEID.toString(),tripIdString);
            }
        });

    }

    @OnClick(R.id.back)
    void backClick() {
        Cm.common_back_functionality_and_finish(this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Builds a fresh list instead of clearing the old one, so the adapter created below holds
        // only the new subjects.
        subjectList = new ArrayList<>();
        Cm.sop("Support Response " + response);

        try {
            // Expects the subjects under data[0].list; if data is absent the chained call throws,
            // the catch logs it, and the spinner keeps its previous adapter.
            JSONArray  jsonArray  = response.optJSONArray("data").optJSONObject(0).optJSONArray("list");

            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                subjectList.add(jsonObject.optString("subject"));
            }

            reasonListSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, subjectList));

            System.out.println("Subject List is"+subjectList);
            // Selects the first subject so a subject is chosen by default.
            reasonListSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMailSuccess(JSONObject response) {

        // The dialog shows the server's msg and cannot be closed by touching outside it; only OK
        // closes it, and that also finishes the screen.
        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Support.this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_support, null);
        alertDialog.setCanceledOnTouchOutside(false);
        ((TextView)view.findViewById(R.id.appText)).setText(response.optString("msg"));
        TextView okText = (TextView) view.findViewById(R.id.okText);
        // show() runs before setContentView so the inflated view replaces the layout the dialog
        // sets up when it is first shown.
        alertDialog.show();
        alertDialog.setContentView(view);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void dismissLoader() {
        try {
            // Creates the dialog only so isShowing can be asked; a freshly made one is not
            // showing, so nothing is dismissed then.
            if (transparentProgressDialog == null) {
                transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
            }
            // The dialog is dismissed whenever it is showing, also while this activity finishes.
            // Any failure is only logged.
            if (transparentProgressDialog.isShowing()) {
                if (transparentProgressDialog != null) {
                    transparentProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoader() {
        // Lazily creates the single shared dialog, then shows it only when it is not already
        // visible and the activity is not finishing.
        if (transparentProgressDialog == null) {
            transparentProgressDialog = new TransparentProgressDialog(ctx, R.drawable.loader, "");
        }
        if (!transparentProgressDialog.isShowing()) {
            if (ctx != null && !ctx.isFinishing()) {
                try {
                    if (transparentProgressDialog != null) {
                        transparentProgressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        Cm.showSmallToast(ctx, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any visible loader as the screen is torn down.
        dismissLoader();
    }
}
