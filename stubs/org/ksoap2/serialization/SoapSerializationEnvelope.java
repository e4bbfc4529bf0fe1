// Stands in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android): the envelope the app's SOAP calls use.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by every caller; the request is always written in the .NET style. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
