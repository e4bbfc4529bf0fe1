// Stands in for org.ksoap2.SoapEnvelope (ksoap2-android): a SOAP 1.2 envelope that writes its outgoing body and reads the reply.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapEnvelope {
    /** The only version the callers ask for; the envelope is always written as SOAP 1.2. */
    public static final int VER12 = 120;

    public Object bodyIn;
    public Object bodyOut;

    /**
     * The version is ignored here; the library picks the envelope's namespaces from it.
     */
    public SoapEnvelope(int version) {
    }

    /** The request as XML text, its properties in the method's namespace (the .NET style). */
    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"http://www.w3.org/2003/05/soap-envelope\"><v:Header /><v:Body>")
                .append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            sb.append('<').append(name).append('>').append(value == null ? "" : escape(value.toString())).append("</").append(name).append('>');
        }
        return sb.append("</").append(body.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply envelope: bodyIn becomes the body's element as a SoapObject; a Fault is thrown with its reason. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            for (int depth = 1; depth > 0; ) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) depth++;
                else if (event == XmlPullParser.END_TAG) depth--;
            }
        }
        parser.require(XmlPullParser.START_TAG, null, "Body");
        parser.nextTag();
        // A fault is thrown here as a plain IOException; the library keeps it in bodyIn as a
        // SoapFault, which is itself an IOException.
        if ("Fault".equals(parser.getName())) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "Text".equals(parser.getName())) {
                    throw new IOException("SOAP Fault: " + parser.nextText());
                }
            }
            throw new IOException("SOAP Fault");
        }
        bodyIn = read(parser);
    }

    /** An element with child elements is a SoapObject, one with text that text, an empty one "anyType{}". */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(namespace, name);
                String child = parser.getName();
                object.addProperty(child, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) return object;
        if (text.length() > 0) return text.toString();
        return new SoapObject(namespace, "anyType");
    }
}
