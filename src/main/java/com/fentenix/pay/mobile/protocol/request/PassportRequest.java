package com.fentenix.pay.mobile.protocol.request;

/** An account (passport) request ("passport" service, answered by PassportResponse). */
public class PassportRequest extends Request {
	public String appId;
	public String encryptedImsi;
	public String userDc;
	public String userName;
	public String password;

	public PassportRequest() {
		// Command 513 (0x201); the answer's code is 0x8201. AccountRequest inherits this command.
		super(513);
	}
}
