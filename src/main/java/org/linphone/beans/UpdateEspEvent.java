/*
 * Carries no data; an instance signals only through its class type.
 */
package org.linphone.beans;

public class UpdateEspEvent {

    public UpdateEspEvent(){
    }
}
