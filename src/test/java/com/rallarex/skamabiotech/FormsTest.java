package com.rallarex.skamabiotech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	List<String[]> products;

	@Before
	public void startServices() throws Exception {
		Services.start();
		products = Services.rows("products"); // id, p_name, ...
	}

	@Test
	public void eMarketingPlacesTheOrder() throws Exception {
		ActivityController<EMarketing> controller = Robolectric.buildActivity(EMarketing.class).setup();
		EMarketing screen = controller.get();
		Services.waitFor(() -> screen.arrayList.size() > 1);
		screen.findViewById(R.id.product_name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(); // the device turns while "Select Product" shows
		ShadowAlertDialog.getLatestAlertDialog().cancel();

		fillOrder(screen, "5550100");
		chooseProduct(screen.findViewById(R.id.product_name), 1);
		screen.findViewById(R.id.add_more).performClick();
		chooseProduct(screen.findViewById(1), 2);
		fill(screen, 2, "3");
		String product = text(screen, R.id.product_name), row = text(screen, 1);
		assertEquals("[" + products.get(0)[1] + "]", product);
		assertEquals("[" + products.get(1)[1] + "]", row);
		assertAlert(screen, R.id.submit, "Please enter valid contact no..");
		fill(screen, R.id.contact_no, "55501001");

		List<String> before = Services.mails();
		screen.findViewById(R.id.submit).performClick();
		assertEquals("From: sender@mail.example\nTo: orders@mail.example\nSubject: Placed Order\n\n"
				+ "party_name: Green Pharmacy\nname_of_person: Asha Verma\naddress: 12 Park Street\n"
				+ "contact_no: 55501001\nproduct_name: " + product + "," + row + "\nquantity: 5,3\n",
				Services.newMail(before));
		Services.waitFor(() -> "Order placed successfull.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eMarketingValidation() throws Exception {
		EMarketing screen = openEMarketing();
		assertAlert(screen, R.id.submit, "Please enter party name.");
		fillOrder(screen, "5550100");
		chooseProduct(screen.findViewById(R.id.product_name), 1);
		assertAlert(screen, R.id.submit, "Please enter valid contact no..");
		fill(screen, R.id.contact_no, "55501001");
		screen.findViewById(R.id.add_more).performClick();
		assertAlert(screen, R.id.submit, "Please select product name.");
	}

	@Test
	public void inquirySendsTheEnquiry() throws Exception {
		Inquiry screen = Robolectric.setupActivity(Inquiry.class);
		fillInquiry(screen);
		List<String> before = Services.mails();
		screen.findViewById(R.id.enquiry1).performClick();
		assertEquals("From: sender@mail.example\nTo: recipient@mail.example\nSubject: Enquery\n\n"
				+ "name: Ravi Nair\nemail_id: ravi@mail.example\naddress: 4 MG Road\ncompany: Nair Traders\n"
				+ "website: traders.example\ncountry: India\nmobile: 5550100112\ntelephone: 5550100\n"
				+ "discription: Price list, please.\n", Services.newMail(before));
		Services.waitFor(() -> screen.isFinishing());
		assertEquals("Your enquery has successfull send. Northwind will contact you shortly.",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inquiryValidation() {
		Inquiry screen = Robolectric.setupActivity(Inquiry.class);
		assertAlert(screen, R.id.enquiry1, "Please enter your name.");
		fillInquiry(screen);
		fill(screen, R.id.editemail, "ravi@");
		assertAlert(screen, R.id.enquiry1, "Please enter your valid email id.");
		fill(screen, R.id.editemail, "ravi@mail.example");
		fill(screen, R.id.editmobile, "555010011");
		assertAlert(screen, R.id.enquiry1, "please enter your valid mobile digit number.");
		fill(screen, R.id.editmobile, "5550100112");
		fill(screen, R.id.describedit, new String(new char[101]).replace('\0', 'x'));
		assertAlert(screen, R.id.enquiry1, "Discription can not be more than 100 characters.");
	}

	@Test
	public void memberReportsSubmitsTheReport() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.APP_PREF_NAME, Context.MODE_PRIVATE)
				.edit().putString(Constants.APP_FIRST_NAME, "Meena")
				.putString(Constants.APP_USER_NAME, "meena@mail.example").commit();
		MemberReports screen = Robolectric.setupActivity(MemberReports.class);
		fillReport(screen);
		assertEquals("5-3-2026", text(screen, R.id.date));
		List<String> before = Services.mails();
		screen.findViewById(R.id.submit).performClick();
		assertEquals("From: reports-sender@mail.example\nTo: reports-recipient@mail.example\n"
				+ "Subject: Member's Reports || Meena || \n\ndate: 5-3-2026\nstation: Chennai\n"
				+ "remarks: Met four doctors.\nname: Meena\nemail_id: meena@mail.example\n",
				Services.newMail(before));
		Services.waitFor(() -> screen.isFinishing());
		assertEquals("Reports submitted successfull.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memberReportsValidation() throws Exception {
		MemberReports screen = Robolectric.setupActivity(MemberReports.class);
		fillReport(screen);
		fill(screen, R.id.station, "");
		assertAlert(screen, R.id.submit, "Please enter station.");
	}

	@Test
	public void whenTheMailCannotBeSentEachFormSaysSoAndStaysOpen() throws Exception {
		File outbox = Services.OUTBOX.toFile(), kept = new File(outbox + ".kept");
		assertTrue(outbox.renameTo(kept) && outbox.createNewFile()); // the service can't write the mail
		try {
			EMarketing order = openEMarketing();
			fillOrder(order, "55501001");
			chooseProduct(order.findViewById(R.id.product_name), 1);
			assertUnableAndOpen(order, R.id.submit, "Unable to place order! Please try again.");

			Inquiry inquiry = Robolectric.setupActivity(Inquiry.class);
			fillInquiry(inquiry);
			assertUnableAndOpen(inquiry, R.id.enquiry1, "Unable to send enquery! Please try again.");

			MemberReports reports = Robolectric.setupActivity(MemberReports.class);
			fillReport(reports);
			assertUnableAndOpen(reports, R.id.submit, "Unable to submit reports! Please try again.");
		} finally {
			assertTrue(outbox.delete() && kept.renameTo(outbox));
		}
	}

	EMarketing openEMarketing() throws Exception {
		EMarketing screen = Robolectric.setupActivity(EMarketing.class);
		Services.waitFor(() -> screen.arrayList.size() > 1);
		return screen;
	}

	static void fillOrder(Activity screen, String contactNo) {
		fill(screen, R.id.party_name, "Green Pharmacy");
		fill(screen, R.id.namedit, "Asha Verma");
		fill(screen, R.id.address, "12 Park Street");
		fill(screen, R.id.contact_no, contactNo);
		fill(screen, R.id.quantity, "5");
	}

	/** Taps a product field, picks the item at that place after "Select Product" and presses OK. */
	void chooseProduct(View field, int item) {
		field.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Product", shadowOf(dialog).getTitle());
		assertEquals(products.get(item - 1)[1], dialog.getListView().getAdapter().getItem(item).toString());
		shadowOf(dialog).clickOnItem(item);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fillInquiry(Activity screen) {
		fill(screen, R.id.namedit, "Ravi Nair");
		fill(screen, R.id.editemail, "ravi@mail.example");
		fill(screen, R.id.editaddresss, "4 MG Road");
		fill(screen, R.id.editcountry, "India");
		fill(screen, R.id.edittele, "5550100");
		fill(screen, R.id.editmobile, "5550100112");
		fill(screen, R.id.companyEdit, "Nair Traders");
		fill(screen, R.id.editweb, "traders.example");
		fill(screen, R.id.describedit, "Price list, please.");
	}

	/** Picks 5 March 2026 in the date picker, and fills station and remarks. */
	static void fillReport(Activity screen) {
		screen.findViewById(R.id.date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fill(screen, R.id.station, "Chennai");
		fill(screen, R.id.remarks, "Met four doctors.");
	}

	static void fill(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	static void assertAlert(Activity screen, int button, String message) {
		screen.findViewById(button).performClick();
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	static void assertUnableAndOpen(Activity screen, int button, String message) throws Exception {
		screen.findViewById(button).performClick();
		Services.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
	}
}
