package com.evrovan.gamecenter.service;

class EmptyPlaceholder {
}
