/*
 * Shows a list of consent texts, each row with a label, an HTML description that can be shown or
 * hidden, and an on/off switch. All rows read and write one map, held by the adapter, from text
 * key to "1.00" (on) or "0.00" (off). The caller must hand that map in through setSelectedItem
 * before any row is bound, because bindData looks up each row's key in it. Each switch change
 * writes the row's key into the map and passes the whole map to the SwitchChangeListner, so that
 * listener must also be set before the user can toggle.
 */
package com.alvetor.arsenal.adapters.gdpr;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.gdpr.GdprTextModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashMap;

public class GdprTextSubAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows are bound by position from this list, and the item count is its size.
     */
    private ArrayList<GdprTextModel> gdprTextData;
    private SwitchChangeListner switchChangeListner;
    private Context context;
    /**
     * The adapter keeps the map object the caller passed, not a copy, so the switches' writes are
     * also visible through the caller's own reference.
     */
    private HashMap<String,String>selectedItem;

    public GdprTextSubAdapter(Context context, ArrayList<GdprTextModel> gdprTextData){
        this.gdprTextData = gdprTextData;
        this.context = context;
    }

    public SwitchChangeListner getSwitchChangeListner() {
        return switchChangeListner;
    }

    public void setSwitchChangeListner(SwitchChangeListner switchChangeListner) {
        this.switchChangeListner = switchChangeListner;
    }

    public HashMap<String, String> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HashMap<String, String> selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The listener receives the whole selection map after every change, not only the key that
     * changed.
     */
    public interface SwitchChangeListner{

        public void onSwitchChange(HashMap<String,String> selectedItem);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gdpr_text_sub_item, parent, false);
        return new GdprSubTextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         ((GdprSubTextViewHolder)holder).bindData(gdprTextData.get(position));
    }


    @Override
    public int getItemCount() {
        return gdprTextData.size();
    }


    /**
     * The holder keeps the currently bound model in gdprTextModel, so its one switch listener
     * writes the right key after the holder is recycled for another row.
     */
    private class GdprSubTextViewHolder extends RecyclerView.ViewHolder{

        public ImageView dropDownDeviceInfo1;
        public  TextView  deviceInfoText1;
        public SwitchMaterial switchDeviceInformation1;
        public TextView deviceInfoGdpr1Description;
        public RecyclerView  gdprSubTextList;
        public GdprTextModel gdprTextModel;

        public GdprSubTextViewHolder(@NonNull View itemView) {
            super(itemView);
            dropDownDeviceInfo1 = itemView.findViewById(R.id.dropDownDeviceInfo1);
            // The click handler reads deviceInfoGdpr1Description, which is assigned further down
            // in the constructor. This works because the handler runs only on a click, after
            // construction has finished.
            dropDownDeviceInfo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (deviceInfoGdpr1Description.getVisibility() == View.VISIBLE){

                        deviceInfoGdpr1Description.setVisibility(View.GONE);
                        dropDownDeviceInfo1.setImageResource(R.drawable.ic_arrow_right_new);

                    }else {
                        deviceInfoGdpr1Description.setVisibility(View.VISIBLE);;
                        dropDownDeviceInfo1.setImageResource(R.drawable.ic_arrow_down_gdpr);
                    }
                }
            });
             deviceInfoText1 = itemView.findViewById(R.id.deviceInfoText1);
             // Tapping the label runs the same toggle as the arrow, so either one expands or
             // collapses the description.
             deviceInfoText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (deviceInfoGdpr1Description.getVisibility() == View.VISIBLE){

                        deviceInfoGdpr1Description.setVisibility(View.GONE);
                        dropDownDeviceInfo1.setImageResource(R.drawable.ic_arrow_right_new);

                    }else {
                        deviceInfoGdpr1Description.setVisibility(View.VISIBLE);;
                        dropDownDeviceInfo1.setImageResource(R.drawable.ic_arrow_down_gdpr);
                    }
                }
            });
            gdprSubTextList = itemView.findViewById(R.id.gdprSubTextList);
            switchDeviceInformation1 = itemView.findViewById(R.id.switchDeviceInformation1);
            deviceInfoGdpr1Description = itemView.findViewById(R.id.deviceInfoGdpr1Description);

            // One listener object serves this holder for its whole life. bindData detaches it and
            // attaches it again around every programmatic change.
            switchDeviceInformation1.setOnCheckedChangeListener(switchToggelListner);


        }


        public void bindData(GdprTextModel gdprText) {


            gdprTextModel  = gdprText;

            this.deviceInfoText1.setText(gdprText.getLabel());


            // A row shows as on only when its value is exactly "1.00". Any other value shows it as
            // off. The key must be present in the map, because get returns null for a missing key
            // and calling equals on that null throws.
            if (selectedItem.get(gdprText.getTextKey()).equals("1.00")){
                //not applying setOncheckListner

                this.switchDeviceInformation1.setOnCheckedChangeListener(null);
                this.switchDeviceInformation1.setChecked(true);
                this.switchDeviceInformation1.setOnCheckedChangeListener(switchToggelListner);


            }else {
                // Detaching the listener first stops setChecked from firing it. Otherwise binding
                // would write the value back into the map and call the SwitchChangeListner for a
                // row the user never touched.
                this.switchDeviceInformation1.setOnCheckedChangeListener(null);
                this.switchDeviceInformation1.setChecked(false);
                this.switchDeviceInformation1.setOnCheckedChangeListener(switchToggelListner);

            }


            //  using the method FROM_HTML parse the content
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the flags overload is used, with the flags ORed together. Older
                // releases have only the one-argument form.
                deviceInfoGdpr1Description.setText(Html.fromHtml(gdprTextModel.getDescription(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
            } else {
                deviceInfoGdpr1Description.setText(Html.fromHtml(gdprTextModel.getDescription()));
            }






        }



        /**
         * This field initializer runs before the constructor body, so the listener already exists
         * when the constructor attaches it to the switch.
         */
        CompoundButton.OnCheckedChangeListener switchToggelListner = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked){

                    // For example, switching on the row whose key is "ads" stores "ads" → "1.00"
                    // in the shared map.
                    selectedItem.put(gdprTextModel.getTextKey(),"1.00");

                }else {

                    selectedItem.put(gdprTextModel.getTextKey(),"0.00");
                }

                // The listener is called without a null check, so it must be set before any switch
                // is toggled.
                switchChangeListner.onSwitchChange(selectedItem);

            }
        };


    }

}
