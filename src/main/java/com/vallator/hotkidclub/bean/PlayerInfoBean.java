package com.vallator.hotkidclub.bean;

/**
 * The game server's answer to its call; nothing reads its fields yet.
 */
public class PlayerInfoBean {
}
