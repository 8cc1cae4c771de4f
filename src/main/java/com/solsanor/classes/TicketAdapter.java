/*
 * Renders one full ticket per row from TicketInfo items, reusing recycled views. Text fields are
 * copied as they are, some with a label in front. The date, registration date and price are
 * reformatted, and the QR code image is decoded from Base64 text.
 */
package com.solsanor.classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solsanor.iraja.R;

import java.io.ByteArrayInputStream;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TicketAdapter extends ArrayAdapter {
    /**
     * Static, so every adapter shares this one US-locale formatter, which groups thousands with
     * commas.
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    public TicketAdapter(Context context, List list) {
        super(context, R.layout.bilit_item, list);
    }

    /**
     * Reuses the recycled view when there is one. The context must be an Activity for the inflate
     * call.
     */
    public View getView(int position, View view, ViewGroup parent) {
        View itemView = view;
        if (itemView == null) {
            itemView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.bilit_item,
                    parent, false);
        }
        TextViewPlus2 fromText = itemView.findViewById(R.id.from);
        TextViewPlus2 toText = itemView.findViewById(R.id.to);
        TextViewPlus2 dateText = itemView.findViewById(R.id.date);
        TextViewPlus2 timeText = itemView.findViewById(R.id.time);
        TextViewPlus2 salon = itemView.findViewById(R.id.salon);
        TextViewPlus2 chair = itemView.findViewById(R.id.chair);
        TextViewPlus2 textViewName = itemView.findViewById(R.id.name);
        TextViewPlus2 tariffType = itemView.findViewById(R.id.buyType);
        TextViewPlus2 hall = itemView.findViewById(R.id.locreserv);
        TextViewPlus2 regDate = itemView.findViewById(R.id.arivetime);
        TextViewPlus2 degree = itemView.findViewById(R.id.dggree);
        TextViewPlus2 salonType = itemView.findViewById(R.id.typeSalon);
        TextViewPlus2 trainNumber = itemView.findViewById(R.id.trainNumber);
        TextViewPlus2 reservationPlace = itemView.findViewById(R.id.regdate);
        ImageView qrCode = itemView.findViewById(R.id.qr);
        TextViewPlus2 ecode = itemView.findViewById(R.id.ecode);
        TextViewPlus2 serial = itemView.findViewById(R.id.serial);
        TextViewPlus2 row = itemView.findViewById(R.id.row);
        TextViewPlus2 agency = itemView.findViewById(R.id.agency);
        TextViewPlus2 price = itemView.findViewById(R.id.price);
        TextViewPlus2 textViewUPrice = itemView.findViewById(R.id.uprice);

        fromText.setText(((TicketInfo) getItem(position)).getFrom());
        toText.setText(((TicketInfo) getItem(position)).getTo());
        // Needs at least three "/" parts, or it throws. The parts are reordered from "a/b/c" to
        // "c/a/b" and passed to PersianDateUtils.formatDateWithTime.
        String[] splited = ((TicketInfo) getItem(position)).getDate().split("/");
        String dateWanted = splited[2] + "/" + splited[0] + "/" + splited[1];
        dateText.setText(PersianDateUtils.formatDateWithTime(dateWanted));
        timeText.setText(((TicketInfo) getItem(position)).getTime());
        salon.setText(((TicketInfo) getItem(position)).getSalon());
        chair.setText(((TicketInfo) getItem(position)).getChair());
        textViewName.setText("نام مسافر Name:" + ((TicketInfo) getItem(position)).getPassengerName());
        tariffType.setText("تعرفه : " + ((TicketInfo) getItem(position)).getTariffType());
        hall.setText("سالن : " + ((TicketInfo) getItem(position)).getHall());
        // Takes the part before the first space and reorders it the same way as the travel date.
        String regDateSplited[] = ((TicketInfo) getItem(position)).getRegistrationDate().split(" ")[0].split("/");
        String newDatePerfect = regDateSplited[2] + "/" + regDateSplited[0] + "/" + regDateSplited[1];
        // The part after the first space is appended as it is, so the registration date must
        // contain a space, or index 1 throws.
        regDate.setText("تاریخ ثبت :" + PersianDateUtils.formatDate(newDatePerfect) + " "
                + ((TicketInfo) getItem(position)).getRegistrationDate().split(" ")[1]);
        degree.setText("شماره قطار : " + ((TicketInfo) getItem(position)).getTrainNumber());
        salonType.setText("نوع سالن : " + ((TicketInfo) getItem(position)).getSalonType());
        trainNumber.setText("درجه : " + ((TicketInfo) getItem(position)).getDegree());
        reservationPlace.setText("رزرو از محل : " + ((TicketInfo) getItem(position)).getPlaceOfReservation
                ());
        // Invalid data throws, and an undecodable image sets a null bitmap.
        byte[] qrBytes = Base64.decode(((TicketInfo) getItem(position)).getQrCode(), Base64.DEFAULT);
        qrCode.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream
                (qrBytes)));
        ecode.setText(((TicketInfo) getItem(position)).getECode());
        serial.setText(((TicketInfo) getItem(position)).getSerial());
        row.setText(((TicketInfo) getItem(position)).getRow());
        agency.setText(((TicketInfo) getItem(position)).getAgency());
        // Parses the price as a double and truncates it toward zero with the int cast. For
        // example, "12345.9" becomes 12345 and is shown as "12,345". Values beyond int range
        // saturate at the int limit, and non-numeric text throws NumberFormatException.
        String formattedPrice = numberFormat.format((int) Double.parseDouble(((TicketInfo) getItem(position)).getPrice()));
        price.setText(formattedPrice);
        // Both price views show the same value; the off and service views are never set.
        textViewUPrice.setText(formattedPrice);
        return itemView;
    }
}
