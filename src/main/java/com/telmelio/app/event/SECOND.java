package com.telmelio.app.event;

//秒
public class SECOND {
}
