/*
 * Has no fields, so only its type carries any meaning.
 */
package org.linphone.event;

public class UpdateFcwV2CollectCheckboxEvent {
}
