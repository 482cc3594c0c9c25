/*
 * Stand-in for ksoap2-android (not served by any registry here): lets an envelope write
 * byte[] values as base64Binary.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {
	public void register(SoapSerializationEnvelope envelope) {
		// Ksoap2 adds a base64Binary marshal mapping to the envelope here; this stub only sets a
		// flag.
		envelope.base64 = true;
	}
}
