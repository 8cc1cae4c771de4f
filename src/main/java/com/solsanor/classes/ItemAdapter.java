/*
 * Binds each Ticket in the list to a rowitem view. It fills the text fields, rebuilds the radio
 * state from the ticket's selected flag, and attaches a RowSelectListener and a BuyClickListener
 * built for that row's position. The seat-lock and service tasks share this adapter: they read
 * useFirstList to pick a list and use count and maxCount as the service-count stepper's state.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.solsanor.iraja.R;

import java.util.List;

public class ItemAdapter extends ArrayAdapter{
	    /**
	     * Chooses between ResActivity.results with the depart fields and way "1", and
	     * ResActivity.returnResults with the return fields and way "2"; the row and lock code
	     * branch on it.
	     */
	    boolean useFirstList=true;
	    boolean showRadio=true;
	    /**
	     * Service-count stepper state: ServiceFetchTask sets it to the passenger total, the plus
	     * and minus listeners move it, and ServiceConfirmListener reads it.
	     */
	    int maxCount;
	    int count;

		Context context;
	    List items;
        public ItemAdapter(Context context, List items,boolean useFirstList,boolean showRadio) {
        	super(context, R.layout.rowitem  , items);
        	this.useFirstList=useFirstList;
            this.items=items;
            this.context = context;
            this.showRadio=showRadio;
            }
		     @Override
		     public View getView(int position, View convertView, ViewGroup parent) {
		    	 
		     // Reuses the recycled row when given one and inflates only when it is null; the
		     // texts, checked state and listeners below are set on every call, so recycled rows
		     // show no stale values.
		     View row = convertView;
		     if (row == null) {
		       // The context must be an Activity or this cast throws.
		       LayoutInflater inflater =
		    		 ((Activity)context).getLayoutInflater();
		                row = inflater.inflate(R.layout.rowitem  , parent, false);

		       }
		     TextViewPlus2 nameText=(TextViewPlus2)row.findViewById(R.id.name);
		     TextViewPlus2 degreeText=(TextViewPlus2)row.findViewById(R.id.dgree);
		     TextViewPlus2 countingText=(TextViewPlus2)row.findViewById(R.id.fullprice);
		     TextViewPlus2 priceText=(TextViewPlus2)row.findViewById(R.id.price);
		     TextViewPlus2 air=(TextViewPlus2)row.findViewById(R.id.air);
		     TextViewPlus2 time=(TextViewPlus2)row.findViewById(R.id.time);
		     TextViewPlus2 media=(TextViewPlus2)row.findViewById(R.id.media);
		     					     					                
		     nameText.setText(((Ticket)items.get(position)).getWagonName());
		     degreeText.setText(((Ticket)items.get(position)).getDegree());
		     countingText.setText(((Ticket)items.get(position)).getCounting());
		     // The cost is shown with a fixed text suffix appended.
		     priceText.setText(((Ticket)items.get(position)).getCost()+" \u0631\u06cc\u0627\u0644");
		     time.setText(((Ticket)items.get(position)).getExitTime());
		     // Only the exact string "True" counts as yes; any other value, including "true",
		     // shows the no text, and a null value throws.
		     if(((Ticket)items.get(position)).getAirConditioning().contentEquals("True")) air.setText("\u062f\u0627\u0631\u062f");
		     else air.setText("\u0646\u062f\u0627\u0631\u062f");
		     if(((Ticket)items.get(position)).getMedia().contentEquals("True")) media.setText("\u062f\u0627\u0631\u062f");
		     else media.setText("\u0646\u062f\u0627\u0631\u062f");
		     
		     LinearLayout buyrel=(LinearLayout)row.findViewById(R.id.buyrel);
		     RadioButton chbtn=(RadioButton)row.findViewById(R.id.chbtn);
		     // Only the true case changes visibility; when false, the row keeps the visibility the
		     // layout gives it.
		     if(showRadio)
		     {
		    	 buyrel.setVisibility(View.GONE); 
		    	 chbtn.setVisibility(View.VISIBLE);
		     }
		     // The selected flag is kept on the ticket, so the radio state is rebuilt from
		     // the data on every bind.
		     if(((Ticket)items.get(position)).isSelected())
		     {
		    	 chbtn.setChecked(true); 
		     }
		     else
		     {
		    	 chbtn.setChecked(false); 
		     }
		     	// A new listener on each bind captures the current position, so a recycled row
		     	// never acts on the ticket it showed before.
		     	chbtn.setOnClickListener(new RowSelectListener(this,chbtn,position));
		     	
			    Button btn=(Button)row.findViewById(R.id.btn);
		     	
			    // The typeface is loaded again from the asset on every bind.
			    btn.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/B Koodak Bold_0.ttf"));
			    btn.setOnClickListener(new BuyClickListener(this,position));
		     	
		                     return(row);
		   }

    }
