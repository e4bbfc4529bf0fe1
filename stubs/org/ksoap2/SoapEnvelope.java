// Stands in for org.ksoap2.SoapEnvelope (ksoap2-android): a SOAP envelope that writes its outgoing body and reads the reply.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Properties in the method's namespace (the .NET style) rather than unqualified. */
    protected boolean qualifiedProperties() {
        return false;
    }

    /** The request as XML text. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(version == VER12 ? ENV2003 : ENV).append("\"><v:Header /><v:Body>");
        SoapObject body = (SoapObject) bodyOut;
        if (qualifiedProperties()) {
            sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
            writeProperties(sb, body);
            sb.append("</").append(body.getName()).append('>');
        } else {
            sb.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
            writeProperties(sb, body);
            sb.append("</n0:").append(body.getName()).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private static void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            sb.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply envelope: bodyIn becomes the body's element as a SoapObject, or a SoapFault. */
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
        if ("Fault".equals(parser.getName())) {
            SoapFault fault = new SoapFault();
            readFault(parser, fault);
            bodyIn = fault;
        } else {
            bodyIn = read(parser);
        }
    }

    private static void readFault(XmlPullParser parser, SoapFault fault) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if ("faultcode".equals(name) || "Value".equals(name) && fault.faultcode == null) {
                fault.faultcode = parser.nextText();
            } else if ("faultstring".equals(name) || "Text".equals(name)) {
                fault.faultstring = parser.nextText();
            } else {
                readFault(parser, fault);
            }
        }
    }

    /** An element with child elements is a SoapObject, one with text a SoapPrimitive, an empty one "anyType{}". */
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
        if (text.length() > 0) return new SoapPrimitive(namespace, name, text.toString());
        return new SoapObject(namespace, "anyType");
    }
}
