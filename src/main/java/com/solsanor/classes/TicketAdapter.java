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

/**
 * Ticket list rows; recycled views are reused and the context must be an Activity.
 */
public class TicketAdapter extends ArrayAdapter {
    /**
     * US locale gives comma grouping, e.g. 1250000 becomes "1,250,000".
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    public TicketAdapter(Context context, List list) {
        super(context, R.layout.bilit_item, list);
    }

    public View getView(int i, View view, ViewGroup parent) {
        View inflate = view;
        if (inflate == null) {
            inflate = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.bilit_item,
                    parent, false);
        }
        TextViewPlus2 sSalon = inflate.findViewById(R.id.from);
        TextViewPlus2 dSalon = inflate.findViewById(R.id.to);
        TextViewPlus2 sDate = inflate.findViewById(R.id.date);
        TextViewPlus2 sTime = inflate.findViewById(R.id.time);
        TextViewPlus2 salon = inflate.findViewById(R.id.salon);
        TextViewPlus2 chair = inflate.findViewById(R.id.chair);
        TextViewPlus2 textViewName = inflate.findViewById(R.id.name);
        TextViewPlus2 tariffType = inflate.findViewById(R.id.buyType);
        TextViewPlus2 hall = inflate.findViewById(R.id.locreserv);
        TextViewPlus2 regDate = inflate.findViewById(R.id.arivetime);
        TextViewPlus2 degree = inflate.findViewById(R.id.dggree);
        TextViewPlus2 salonType = inflate.findViewById(R.id.typeSalon);
        TextViewPlus2 trainNumber = inflate.findViewById(R.id.trainNumber);
        TextViewPlus2 reservationPlace = inflate.findViewById(R.id.regdate);
        ImageView qrCode = inflate.findViewById(R.id.qr);
        TextViewPlus2 ecode = inflate.findViewById(R.id.ecode);
        TextViewPlus2 serial = inflate.findViewById(R.id.serial);
        TextViewPlus2 row = inflate.findViewById(R.id.row);
        TextViewPlus2 agency = inflate.findViewById(R.id.agency);
        TextViewPlus2 price = inflate.findViewById(R.id.price);
        TextViewPlus2 off = inflate.findViewById(R.id.off);
        TextViewPlus2 service = inflate.findViewById(R.id.service);
        TextViewPlus2 textViewUPrice = inflate.findViewById(R.id.uprice);

        sSalon.setText(((TicketInfo) getItem(i)).getFrom());
        dSalon.setText(((TicketInfo) getItem(i)).getTo());
        // Reorders month/day/year to year/month/day, e.g. "5/21/2019" to "2019/5/21".
        String[] splited = ((TicketInfo) getItem(i)).getDate().split("/");
        String dateWanted = splited[2] + "/" + splited[0] + "/" + splited[1];
        sDate.setText(PersianDateUtils.formatDateWithTime(dateWanted));
        sTime.setText(((TicketInfo) getItem(i)).getTime());
        salon.setText(((TicketInfo) getItem(i)).getSalon());
        chair.setText(((TicketInfo) getItem(i)).getChair());
        textViewName.setText("نام مسافر Name:" + ((TicketInfo) getItem(i)).getPassengerName());
        tariffType.setText("تعرفه : " + ((TicketInfo) getItem(i)).getTariffType());
        hall.setText("سالن : " + ((TicketInfo) getItem(i)).getHall());
        // Only the date before the first space is reordered; the time after it is appended as is.
        String regDateSplited[] = ((TicketInfo) getItem(i)).getRegistrationDate().split(" ")[0].split("/");
        String newDatePerfect = regDateSplited[2] + "/" + regDateSplited[0] + "/" + regDateSplited[1];
        regDate.setText("تاریخ ثبت :" + PersianDateUtils.formatDate(newDatePerfect) + " "
                + ((TicketInfo) getItem(i)).getRegistrationDate().split(" ")[1]);
        // The degree view shows the train number and the trainNumber view the degree.
        degree.setText("شماره قطار : " + ((TicketInfo) getItem(i)).getTrainNumber());
        salonType.setText("نوع سالن : " + ((TicketInfo) getItem(i)).getSalonType());
        trainNumber.setText("درجه : " + ((TicketInfo) getItem(i)).getDegree());
        reservationPlace.setText("رزرو از محل : " + ((TicketInfo) getItem(i)).getPlaceOfReservation
                ());
        // Flag 0 is Base64.DEFAULT; invalid data throws, and an undecodable image sets a null
        // bitmap.
        byte[] decodeAsInputStream = Base64.decode(((TicketInfo) getItem(i)).getQrCode(), 0);
        qrCode.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream
                (decodeAsInputStream)));
        ecode.setText(((TicketInfo) getItem(i)).getECode());
        serial.setText(((TicketInfo) getItem(i)).getSerial());
        row.setText(((TicketInfo) getItem(i)).getRow());
        agency.setText(((TicketInfo) getItem(i)).getAgency());
        // The fraction is truncated, e.g. "1500.9" shows as "1,500".
        String formattedPrice = numberFormat.format((int) Double.parseDouble(((TicketInfo) getItem(i)).getPrice()));
        price.setText(formattedPrice);
        // Both price views show the same value; off and service are never set.
        textViewUPrice.setText(formattedPrice);
        return inflate;
    }
}
