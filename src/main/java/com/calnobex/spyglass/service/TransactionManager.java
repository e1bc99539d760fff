package com.calnobex.spyglass.service;

import com.calnobex.commons.application.util.transaction.Transaction;

import java.io.Serializable;

public class TransactionManager implements Serializable {

	public Transaction beginFakeTransaction() {
		return notifyChanged -> {};
	}
}
