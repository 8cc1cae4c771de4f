/*
 * Handles the registration submit button. It walks the passenger rows in registerInfo.container in
 * the order adults, children, infants, validates each passenger and builds two JSON request bodies
 * side by side. Valid passengers go into a fresh registerInfo.pendingList and their rows turn
 * green; the first failing row turns red and stops its group. Passenger counts come from the
 * static MainActivity counts, and service slots come from the static RegisterInfo counters, which
 * are restored from registerInfo's base values whenever the submit is rejected. Both bodies are
 * passed to a new RegisterTask only if every row passes and no national code repeats.
 */
package com.solsanor.iraja;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsanor.classes.RajaService;
import com.solsanor.classes.ContactItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

class RegisterSubmitListener implements View.OnClickListener {
    /**
     * Supplies the row container, the pending list and the base service counts used to restore the
     * static counters.
     */
    final RegisterInfo registerInfo;

    RegisterSubmitListener(RegisterInfo registerInfo) {
        this.registerInfo = registerInfo;
    }

    @Override
    public void onClick(View view) {
        // A new list is made on every click, so passengers validated by an earlier rejected
        // attempt never carry over.
        this.registerInfo.pendingList = new ArrayList();
        // Two bodies are built in step; they differ only in the Service value, taken from
        // departServiceCount for the first and returnServiceCount for the second.
        String firstBody = "{\"info\":[";
        String secondBody = "{\"info\":[";
        boolean correctNationalCode = true;
        boolean filledAllFields = true;
        int passengerCount = 0;
        // Index of the last view read from the container; the rows of each passenger follow it
        int viewIndex = MainActivity.adultCount > 0 ? 0 : -1;
        for (int i = 0; i < MainActivity.adultCount; i++) {
            // getChildAt returns null past the last child, so the static counts must match the
            // rows actually present in the container.
            LinearLayout topRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 1);
            LinearLayout bottomRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 2);
            viewIndex += 3;
            // The child order inside the rows is fixed: the top row holds the last name at 0 and
            // the first name at 1, and the bottom row holds the national code at 0 and the date
            // button at 1.
            String firstName = ((EditText) topRow.getChildAt(1)).getText().toString();
            String lastName = ((EditText) topRow.getChildAt(0)).getText().toString();
            String date = ((Button) bottomRow.getChildAt(1)).getText().toString();
            String nationalCode = ((EditText) bottomRow.getChildAt(0)).getText().toString();
            // A passenger is complete only with both names non-empty, a national code of exactly
            // ten characters and a date text containing a slash; the slash is how a picked date is
            // recognised.
            if (firstName.length() <= 0 || lastName.length() <= 0 || nationalCode.length() != 10 || !date.contains("/")) {
                topRow.setBackgroundResource(R.drawable.boxtopr);
                bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                filledAllFields = false;
                break;
            } else if (RajaService.isValidNationalCode(nationalCode)) {
                ContactItem userInfo = new ContactItem();
                userInfo.setName(firstName);
                userInfo.setLastName(lastName);
                userInfo.setCode(nationalCode);
                userInfo.setDate(date);
                this.registerInfo.pendingList.add(userInfo);
                topRow.setBackgroundResource(R.drawable.boxtopg);
                bottomRow.setBackgroundResource(R.drawable.boxbuttomg);
                String firstService = "0";
                // Only the first departServiceCount passengers get firstService; the counter is consumed
                // here and restored from departServiceBase if validation later fails.
                if (RegisterInfo.departServiceCount > 0) {
                    RegisterInfo.departServiceCount--;
                    firstService = RajaService.departServiceCode;
                }
                String secondService = "0";
                // Return services are handed out in the same way, independently of depart
                // services: with returnServiceCount 2 and three passengers, the first two carry
                // returnServiceCode in secondBody and the third carries 0.
                if (RegisterInfo.returnServiceCount > 0) {
                    RegisterInfo.returnServiceCount--;
                    secondService = RajaService.returnServiceCode;
                }
                // The names are quoted as JSON strings. The date loses its slashes, e.g. 1365/04/09
                // becomes 13650409.
                firstBody = firstBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"1\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + firstService + "\" }";
                secondBody = secondBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"1\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + secondService + "\" }";
                passengerCount++;
                // Commas go only between entries of the same group. The comma before a following
                // group is added by that group's passengerCount check, so two adults and one child
                // read adult, adult, child.
                if (i < MainActivity.adultCount - 1) {
                    firstBody = firstBody + ",";
                    secondBody = secondBody + ",";
                }
            } else {
                topRow.setBackgroundResource(R.drawable.boxtopr);
                bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                correctNationalCode = false;
                break;
            }
        }
        // Children are read only while filledAllFields is still true; any failure still blocks the
        // request at the checks below.
        if (MainActivity.childCount > 0 && filledAllFields) {
            viewIndex++;
            // passengerCount is zero when no earlier group wrote an entry, which keeps the array
            // from starting with a comma.
            if (passengerCount > 0) {
                firstBody = firstBody + ",";
                secondBody = secondBody + ",";
            }
            for (int i = 0; i < MainActivity.childCount; i++) {
                LinearLayout topRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 1);
                LinearLayout bottomRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 2);
                viewIndex += 3;
                String firstName = ((EditText) topRow.getChildAt(1)).getText().toString();
                String lastName = ((EditText) topRow.getChildAt(0)).getText().toString();
                String date = ((Button) bottomRow.getChildAt(1)).getText().toString();
                String nationalCode = ((EditText) bottomRow.getChildAt(0)).getText().toString();
                if (firstName.length() <= 0 || lastName.length() <= 0 || nationalCode.length() != 10 || !date.contains("/")) {
                    filledAllFields = false;
                    topRow.setBackgroundResource(R.drawable.boxtopr);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                    break;
                } else if (RajaService.isValidNationalCode(nationalCode)) {
                    ContactItem userInfo = new ContactItem();
                    userInfo.setName(firstName);
                    userInfo.setLastName(lastName);
                    userInfo.setCode(nationalCode);
                    userInfo.setDate(date);
                    this.registerInfo.pendingList.add(userInfo);
                    topRow.setBackgroundResource(R.drawable.boxtopg);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomg);
                    String firstService = "0";
                    if (RegisterInfo.departServiceCount > 0) {
                        RegisterInfo.departServiceCount--;
                        firstService = RajaService.departServiceCode;
                    }
                    String secondService = "0";
                    if (RegisterInfo.returnServiceCount > 0) {
                        RegisterInfo.returnServiceCount--;
                        secondService = RajaService.returnServiceCode;
                    }
                    // Children use Tariff 2, adults use 1 and infants use 6; every other field of
                    // the entry matches the adult form.
                    firstBody = firstBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"2\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + firstService + "\" }";
                    secondBody = secondBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"2\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + secondService + "\" }";
                    passengerCount++;
                    if (i < MainActivity.childCount - 1) {
                        firstBody = firstBody + ",";
                        secondBody = secondBody + ",";
                    }
                } else {
                    correctNationalCode = false;
                    topRow.setBackgroundResource(R.drawable.boxtopr);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                    break;
                }
            }
        }
        if (MainActivity.infantCount > 0 && filledAllFields) {
            viewIndex++;
            if (passengerCount > 0) {
                firstBody = firstBody + ",";
                secondBody = secondBody + ",";
            }
            for (int i = 0; i < MainActivity.infantCount; i++) {
                LinearLayout topRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 1);
                LinearLayout bottomRow = (LinearLayout) this.registerInfo.container.getChildAt(viewIndex + 2);
                viewIndex += 3;
                String firstName = ((EditText) topRow.getChildAt(1)).getText().toString();
                String lastName = ((EditText) topRow.getChildAt(0)).getText().toString();
                String date = ((Button) bottomRow.getChildAt(1)).getText().toString();
                String nationalCode = ((EditText) bottomRow.getChildAt(0)).getText().toString();
                if (firstName.length() <= 0 || lastName.length() <= 0 || nationalCode.length() != 10 || !date.contains("/")) {
                    filledAllFields = false;
                    topRow.setBackgroundResource(R.drawable.boxtopr);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                    break;
                } else if (RajaService.isValidNationalCode(nationalCode)) {
                    ContactItem userInfo = new ContactItem();
                    userInfo.setName(firstName);
                    userInfo.setLastName(lastName);
                    userInfo.setCode(nationalCode);
                    userInfo.setDate(date);
                    this.registerInfo.pendingList.add(userInfo);
                    topRow.setBackgroundResource(R.drawable.boxtopg);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomg);
                    String firstService = "0";
                    if (RegisterInfo.departServiceCount > 0) {
                        RegisterInfo.departServiceCount--;
                        firstService = RajaService.departServiceCode;
                    }
                    String secondService = "0";
                    if (RegisterInfo.returnServiceCount > 0) {
                        RegisterInfo.returnServiceCount--;
                        secondService = RajaService.returnServiceCode;
                    }
                    firstBody = firstBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"6\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + firstService + "\" }";
                    secondBody = secondBody + "{\"NationalCd\"  :  \"" + nationalCode + "\", \"FirstName\"  :  " + JSONObject.quote(firstName) + ", \"LastName\"  :  " + JSONObject.quote(lastName) + ", \"BirthDate\"  :  \"" + date.replace("/", "") + "\", \"TicketType\"  :  \"1\", \"Tariff\"  :  \"6\", \"Personel\"  :  \"\", \"OrderNumber\"  :  \"\", \"Service\"  :  \"" + secondService + "\" }";
                    passengerCount++;
                    if (i < MainActivity.infantCount - 1) {
                        firstBody = firstBody + ",";
                        secondBody = secondBody + ",";
                    }
                } else {
                    correctNationalCode = false;
                    topRow.setBackgroundResource(R.drawable.boxtopr);
                    bottomRow.setBackgroundResource(R.drawable.boxbuttomr);
                    break;
                }
            }
        }
        // Both arrays are closed here. If all three counts are zero, the bodies are {"info":[]}
        // and, with nothing to fail, the task still runs with them.
        String firstRequest = firstBody + "]}";
        String secondRequest = secondBody + "]}";
        // Services consumed by passengers that passed before the failure are handed back, so the
        // next attempt starts from the full counts. A toast is shown for each kind of failure that
        // occurred.
        if (!filledAllFields || !correctNationalCode) {
            RegisterInfo.departServiceCount = this.registerInfo.departServiceBase;
            RegisterInfo.returnServiceCount = this.registerInfo.returnServiceBase;
            if (!filledAllFields) {
                Toast.makeText(view.getContext(), "\u062a\u0645\u0627\u0645 \u0645\u0648\u0627\u0631\u062f \u0631\u0627 \u0628\u0627\u06cc\u062f \u06a9\u0627\u0645\u0644 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
            }
            if (!correctNationalCode) {
                Toast.makeText(view.getContext(), "\u06a9\u062f \u0645\u0644\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Each national code may appear only once among the passengers
        boolean noDuplicates = true;
        // Each code is compared with every entry, itself included, so a unique code counts exactly
        // 1; codes A, B, A give 2 on the first A and end the check.
        Iterator<ContactItem> it = this.registerInfo.pendingList.iterator();
        while (it.hasNext()) {
            ContactItem next = it.next();
            int matches = 0;
            for (ContactItem other : this.registerInfo.pendingList) {
                if (other.getCode().contentEquals(next.getCode())) {
                    matches++;
                }
            }
            if (matches > 1) {
                noDuplicates = false;
                break;
            }
        }
        if (!noDuplicates) {
            // A repeated code rejects the whole submit, so the service counters are restored just
            // as they are for a validation failure.
            RegisterInfo.departServiceCount = this.registerInfo.departServiceBase;
            RegisterInfo.returnServiceCount = this.registerInfo.returnServiceBase;
            Toast.makeText(view.getContext(), "\u06a9\u062f \u0645\u0644\u06cc \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062a\u06a9\u0631\u0627\u0631\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bodies go to RegisterTask in order: first the one built with depart services, then
        // the one built with return services. The counters are left decremented here.
        new RegisterTask(this.registerInfo).execute(new String[]{firstRequest, secondRequest});
    }
}
