package com.melsanor.kan_dian.entity

// One answer of the `answer` form field: question id and the chosen option's text ("" = none).
class QuestionSubmitItem(var id: String = "", var content: String = "")
