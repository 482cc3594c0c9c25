/*
 * Robolectric tests of PubDataFactory's region lookups and of WsTool's refusal of a call whose
 * sign no longer matches its parameters. Each lookup answers asynchronously through the handler
 * below, which queues a copy of every message it receives. answer() then takes these copies in
 * arrival order, so every lookup must be followed by exactly one answer() before the next lookup
 * is read.
 */
package com.sf.shop.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sf.shop.AppTestBase;
import com.sf.shop.entity.WebServiceSet;
import com.sf.shop.utility.WsTool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PubDataFactoryTest extends AppTestBase {
	private final Context context = RuntimeEnvironment.getApplication();
	private final PubDataFactory factory = PubDataFactory.getInstance();
	private final List<Message> answers = new ArrayList<Message>();
	/**
	 * Message objects are recycled once handleMessage returns, so a copy is kept instead of msg
	 * itself.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.add(Message.obtain(msg));
		}
	};

	/**
	 * It fails unless arg1 is 1, and it prints msg.obj as the failure text so that an error answer
	 * can be read.
	 */
	private List<?> answer() {
		waitFor(() -> !answers.isEmpty());
		Message msg = answers.remove(0);
		assertEquals(String.valueOf(msg.obj), 1, msg.arg1);
		return (List<?>) msg.obj;
	}

	@Test
	public void looksUpProvinceCityDistrictByNumberThenByTextCode() {
		factory.getProvinceList(context, handler, 1);
		List<?> provinces = answer();
		// Index 1 of the province list is Shandong; the numeric code it carries drives the city
		// lookup.
		PubDataFactory.Province shandong = (PubDataFactory.Province) provinces.get(1);
		assertEquals("山东省", shandong.getName());
		factory.getCityList(context, handler, 2, shandong.getCode());
		PubDataFactory.City jinan = (PubDataFactory.City) answer().get(0);
		assertEquals("济南市", jinan.getName());
		factory.getDistrictList(context, handler, 3, jinan.getCode());
		List<?> districts = answer();
		// Jinan has three districts, and the first of them has code 370102.
		assertEquals(3, districts.size());
		assertEquals(370102, ((PubDataFactory.District) districts.get(0)).getCode());

		// the same lookups with text codes, as the dealer filter asks them, after the above
		factory.getProvinceListSfb(context, handler, 4);
		// The text-code lookups give 37 for the province and 3701 for the city; these codes feed
		// the next lookups in place of the numbers.
		PubDataFactory.Province province = (PubDataFactory.Province) answer().get(1);
		assertEquals("37", province.getProCode());
		factory.getCityListSfb(context, handler, 5, province.getProCode());
		PubDataFactory.City city = (PubDataFactory.City) answer().get(0);
		assertEquals("3701", city.getCityCode());
		factory.getDistrictListSfb(context, handler, 6, city.getCityCode());
		PubDataFactory.District district = (PubDataFactory.District) answer().get(2);
		assertEquals("370114", district.getDisCode());
		assertEquals("章丘区", district.getName());
	}

	@Test
	public void aCallWhoseSignDoesNotMatchIsRefused() {
		// a value that reads one way when signed and another when sent, as if changed on the way
		Object tampered = new Object() {
			int reads;

			@Override
			public String toString() {
				return String.valueOf(37 + reads++);
			}
		};
		WebServiceSet set = WsTool.getInstance().callWebServiceForJson(context,
				new String[] { "http://t7.shop.example:80/sfmall/webservice/pubdataWebService",
						"http://system.webservice.shop.example/", "getCity" },
				new String[] { "pcode", "dataversion", "versioncode" }, new Object[] { tampered, -1, 1 });
		// The server rejects the call, and its error text is compared exactly.
		assertFalse(set.isSuccess());
		assertEquals("\u8bf7\u6c42\u7684\u7b7e\u540d\u5931\u6548", set.getErrorMessage());
	}
}
