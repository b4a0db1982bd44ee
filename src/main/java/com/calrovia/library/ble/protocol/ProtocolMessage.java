/*
 * Pairs one ProtocolWorkflow step with the raw bytes to send for it. Instances travel in the Queue
 * handed to pairingWithDevice and readingMeasureedData, and toString prints the bytes through
 * Arrays.toString.
 */
package com.calrovia.library.ble.protocol;

import java.util.Arrays;

/**
 * @exclude
 */
public class ProtocolMessage {

	private ProtocolWorkflow operatingDirective;
	
	private byte[] commandData;

	/**
	 * The constructor goes through the setters, and the array reference is stored as given, so
	 * later changes by the caller show through.
	 */
	public ProtocolMessage(ProtocolWorkflow operatingDirective, byte[] commandData) {
		super();
		setOperatingDirective(operatingDirective);
		setCommandData(commandData);
	}

	public byte[] getCommandData() {
		return commandData;
	}

	public void setCommandData(byte[] commandData) {
		this.commandData = commandData;
	}

	public ProtocolWorkflow getOperatingDirective() {
		return operatingDirective;
	}

	public void setOperatingDirective(ProtocolWorkflow operatingDirective) {
		this.operatingDirective = operatingDirective;
	}

	@Override
	public String toString() {
		return "ProtocolMessage [operatingDirective=" + operatingDirective
				+ ", commandData=" + Arrays.toString(commandData) + "]";
	}
}
