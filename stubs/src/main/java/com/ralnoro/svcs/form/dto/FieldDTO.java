/* Stand-in for FieldDTO (a platform service client type): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.svcs.form.dto;

public class FieldDTO {
}
